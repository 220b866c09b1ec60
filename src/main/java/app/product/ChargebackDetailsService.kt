/*
 * Builds the details for a transaction's chargeback from an eligibility lookup, and can add bank
 * information for an IBAN. getChargebackDetails passes the eligibility Single through a
 * transformer that adds IBAN info when the bank-name toggle is on. It then subscribes the whole
 * chain on the IO scheduler. Errors from the IBAN lookup are tracked and swallowed, while errors
 * from the eligibility fetch reach the subscriber.
 */
package app.product

import app.banking.cache.ChargebackEligibilityFetcher
import app.banking.cache.IbanInfoRepository
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.log.TrackingDispatcher
import app.scheduling.SchedulerProvider
import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.SingleTransformer as P_2
import com.solvevia.banking.api.account.model.Transaction
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.base.model.TransactionDetailsData
import com.solvevia.banking.base.model.getDateForEligibility
import com.solvevia.banking.base.model.isChargebackPossible

@androidx.compose.runtime.internal.StabilityInferred(parameters = 0)
class ChargebackDetailsService(
    private val chargebackEligibilityRepository: ChargebackEligibilityFetcher,
    private val ibanInfoRepository: IbanInfoRepository,
    private val schedulerProvider: SchedulerProvider,
    private val featureToggleService: FeatureFlags,
) {

    /**
     * Returns empty details when a chargeback is not possible or there is no endToEndId, so the
     * repository is only ever called with a non-empty id.
     */
    private fun fetchChargebackEligibility(accountTransaction: Transaction): I_2<TransactionDetailsData> {
        if (!accountTransaction.isChargebackPossible()) return I_2.just(TransactionDetailsData())
        val endToEndId = accountTransaction.endToEndId
        if (endToEndId.isNullOrEmpty()) return I_2.just(TransactionDetailsData())
        val date = accountTransaction.getDateForEligibility().toLocalDate()
        return chargebackEligibilityRepository.fetchEligibility(endToEndId, date)
            .map { TransactionDetailsData(it) }
    }

    /**
     * The toggle and the null check sit inside flatMap, so they are read when details arrive, not
     * when the transformer is built.
     */
    private fun enrichWithIban(iban: Iban?) = P_2<TransactionDetailsData, TransactionDetailsData> { upstream ->
        upstream.flatMap { details ->
            if (featureToggleService.isEnabled(FeatureToggle.BANK_NAME) && iban != null) {
                // Bank info is optional: on failure the error is tracked and the details stay as they are.
                ibanInfoRepository.getOne(iban)
                    .map { details.copy(ibanInfo = it) }
                    .doOnError { TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, it)) }
                    .onErrorReturn { details }
            } else {
                // Without the toggle or an IBAN, the details pass through unchanged.
                I_2.just(details)
            }
        }
    }

    /**
     * subscribeOn runs both lookups on the IO scheduler, and results arrive there unless the
     * caller adds observeOn.
     */
    fun getChargebackDetails(accountTransaction: Transaction, iban: Iban?): I_2<TransactionDetailsData> =
        fetchChargebackEligibility(accountTransaction)
            .compose(enrichWithIban(iban))
            .subscribeOn(schedulerProvider.ioScheduler)
}
