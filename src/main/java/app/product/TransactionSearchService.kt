/*
 * Searches an account's outgoing transactions while the user types and turns the matching
 * transfers into SepaTransaction items, which can carry bank info for the creditor IBAN.
 * searchSepaTransactions fetches the transaction list once. Each distinct query from the subject
 * then refilters that list on the computation scheduler, keeps only transfer types and combines
 * one lookup per remaining item. Both the filter and the enrichment stages use switchMap, so a new
 * query discards the results of work still running for an older one.
 */
package app.product

import app.banking.cache.IbanInfoRepository
import app.banking.cache.TransactionFetcher
import app.banking.support.formatEuroWithSign
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.log.TrackingDispatcher
import app.scheduling.SchedulerProvider
import io.reactivex.rxjava3.core.ObservableTransformer as F_2
import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.Observable as z_2
import com.solvevia.banking.api.account.model.Transaction
import com.solvevia.banking.api.account.model.TransactionCyroVia
import com.solvevia.banking.api.core.model.PagedList
import com.solvevia.banking.api.core.model.common.Id as Id_2
import com.solvevia.banking.base.model.SepaTransaction
import io.reactivex.rxjava3.subjects.BehaviorSubject as a_2

@androidx.compose.runtime.internal.StabilityInferred(parameters = 0)
class TransactionSearchService(
    private val transactionRepository: TransactionFetcher,
    private val ibanInfoRepository: IbanInfoRepository,
    private val schedulerProvider: SchedulerProvider,
    private val featureToggleService: FeatureFlags,
) {

    // Every search term has to occur in at least one of the searchable fields.
    private fun Transaction.matchesSearchTerms(searchTerms: List<String>): Boolean {
        // listOfNotNull drops a missing party, IBAN or description, so an absent field takes no
        // part in matching.
        val searchableFields = listOfNotNull(
            debtor?.name,
            debtor?.debtorAccount?.iban?.value,
            creditor?.name,
            creditor?.creditorAccount?.iban?.value,
            amount.value.formatEuroWithSign(),
            description,
        )
        // For example, the query "anna 50" matches only if one field contains "anna" and some
        // field, which may be a different one, contains "50", ignoring case.
        return searchTerms.all { term ->
            searchableFields.any { it.contains(term, ignoreCase = true) }
        }
    }

    /**
     * A BehaviorSubject replays its latest query, so the current text is filtered as soon as the
     * chain subscribes, and distinctUntilChanged skips a query equal to the one before it.
     */
    private fun searchTransactions(
        pt: PagedList<Transaction>,
        subject: a_2<String>,
    ): z_2<List<Transaction>> = subject
        .distinctUntilChanged()
        .switchMap { query ->
            z_2.fromCallable {
                // Splitting on single spaces gives empty terms for an empty query or for doubled
                // spaces, and an empty term is contained in any field, so it does not narrow the
                // result.
                pt.items.filter { it.matchesSearchTerms(query.split(" ")) }
            }.subscribeOn(schedulerProvider.computationScheduler)
        }

    private fun filterTransferTransactions(transactions: List<Transaction>): List<Transaction> {
        // Only these exact transactionType strings count as transfers, and the comparison is
        // case-sensitive.
        val transferTypes = setOf(
            "ONLINE-UEBERWEISUNG",
            "ONLINE-UEBERWEISUNG TERM.",
            "ECHTZEIT-UEBERWEISUNG",
        )
        return transactions.filter { it.transactionType in transferTypes }
    }

    /**
     * An empty list is emitted directly because combineLatest over no sources completes without
     * emitting, and subscribers would then never see an empty result.
     */
    private fun enrichSepaTransactions() = F_2<List<Transaction>, List<SepaTransaction>> { upstream ->
        upstream.switchMap { transactions ->
            if (transactions.isEmpty()) return@switchMap z_2.just(emptyList<SepaTransaction>())

            val enrichedSingles = transactions.map { transaction ->
                val iban = transaction.creditor?.creditorAccount?.iban
                // The toggle is read again for every transaction on every query.
                val singleSepa = if (featureToggleService.isEnabled(FeatureToggle.BANK_NAME) && iban != null) {
                    // Bank info is optional: on failure the error is tracked and the transaction goes on without it.
                    ibanInfoRepository.getOne(iban)
                        .map { ibanInfo -> SepaTransaction(transaction, ibanInfo) }
                        .doOnError { TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, it)) }
                        .onErrorReturn { SepaTransaction(transaction) }
                } else {
                    I_2.just(SepaTransaction(transaction))
                }
                // Each Single becomes a one-item Observable so that all of them can be joined with
                // combineLatest.
                singleSepa.toObservable()
            }

            // combineLatest emits once every lookup has produced its value, in input order, and
            // filterIsInstance turns the untyped array back into a typed list.
            z_2.combineLatest(enrichedSingles) { array -> array.filterIsInstance<SepaTransaction>() }
        }
    }

    /**
     * The fetch runs once per subscription, and only the text filter and then the transfer-type
     * filter repeat for each query.
     */
    private fun fetchOutgoingTransactions(
        accountId: Id_2,
        subject: a_2<String>,
    ): z_2<List<Transaction>> = transactionRepository.fetchTransactions(
        accountId = accountId,
        cyroVia = TransactionCyroVia.OUTGOING,
    ).flatMapObservable { pt -> searchTransactions(pt, subject) }
        .map(::filterTransferTransactions)

    /**
     * subscribeOn moves the fetch to the IO scheduler, while each query's filtering still runs on
     * the computation scheduler chosen inside searchTransactions.
     */
    fun searchSepaTransactions(accountId: Id_2, searchQuerySubject: a_2<String>): z_2<List<SepaTransaction>> =
        fetchOutgoingTransactions(accountId, searchQuerySubject)
            .compose(enrichSepaTransactions())
            .subscribeOn(schedulerProvider.ioScheduler)
}
