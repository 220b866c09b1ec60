/*
 * Builds chargeback debit-card transactions from correlated transactions by copying the dates,
 * merchant amount and id, and by taking the booked amount as the original amount.
 */
package chargeback.support

import com.solvevia.banking.api.chargeback.data.ChargebackDebitCardTransaction
import com.solvevia.banking.api.chargeback.model.CorrelatedTransaction
import com.solvevia.banking.api.core.model.common.Amount

/**
 * Utility method to transform [CorrelatedTransaction] to [ChargebackDebitCardTransaction].
 */
fun CorrelatedTransaction.toChargebackTransaction(amount: Amount?) = ChargebackDebitCardTransaction(
        authorizationDate = authorizationDate,
        originalAmount = bookedAmount,
        bookingDate = bookingDate,
        amount = amount ?: bookedAmount,
        merchantAmount = merchantAmount,
        id = id
)

/**
 * Utility method to transform [CorrelatedTransaction] list to [ChargebackDebitCardTransaction] list.
 */
fun toChargebackTransactions(
        transaction: CorrelatedTransaction?,
        correlatedTransactions: List<CorrelatedTransaction> = listOf()
): List<ChargebackDebitCardTransaction> {
  // The primary transaction comes first, followed by the correlated ones, so one primary plus two
  // correlated transactions gives three entries. A null primary throws IllegalStateException even
  // when the correlated list is not empty.
  return (transaction?.let(::listOf)?.plus(correlatedTransactions)
          ?: error("Missing transactions!")).map {
      // Unlike toChargebackTransaction, this path has no amount override, so amount always equals
      // bookedAmount.
      ChargebackDebitCardTransaction(
              authorizationDate = it.authorizationDate,
              originalAmount = it.bookedAmount,
              bookingDate = it.bookingDate,
              amount = it.bookedAmount,
              merchantAmount = it.merchantAmount,
              id = it.id
      )
  }
}
