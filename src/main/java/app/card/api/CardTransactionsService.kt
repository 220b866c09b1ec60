/*
 * Declares how a credit card's transactions are fetched as an RxJava Single, with an optional date
 * range given as java.time dates.
 */
package app.card.api

import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.card.model.Transaction
import com.solvevia.banking.api.core.model.common.Id as Id_2
import java.time.LocalDate

interface CardTransactionsService {

    fun getCreditCardTransactions(
        cardId: Id_2,
        startDate: LocalDate? = null,
        endDate: LocalDate? = null
    ): I_2<List<Transaction>>
}
