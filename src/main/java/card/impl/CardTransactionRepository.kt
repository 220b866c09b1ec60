/*
 * Fetches a credit card's transactions for an optional date range and converts each returned
 * resource into a Transaction, using the same fetch, flatten, convert and collect path as the card
 * calls.
 */
package card.impl

import app.card.api.CardTransactionsService
import banking.card.api.CardTransactionsApiService
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.card.model.Transaction
import com.solvevia.banking.api.core.model.common.Identifier
import java.time.LocalDate
import java.time.format.DateTimeFormatter

internal class CardTransactionRepository(
    private val cardTransactionsApiService: CardTransactionsApiService,
) : CardTransactionsService {

    /**
     * Each date bound is optional and passed as null when absent; when present it is formatted
     * with ISO_LOCAL_DATE, so only its date part is sent.
     */
    override fun getCreditCardTransactions(cardId: Identifier, startDate: LocalDate?, endDate: LocalDate?): Single<List<Transaction>> =
        cardTransactionsApiService
            .getCreditCardTransactions(cardId.value, startDate?.atStartOfDay()?.format(DateTimeFormatter.ISO_LOCAL_DATE), endDate?.atStartOfDay()?.format(DateTimeFormatter.ISO_LOCAL_DATE))
            .toObservable()
            .flatMapIterable { it }
            .map { it.attributes.toTransaction(it.id) }
            .toList()

}
