/*
 * Null checks reporting whether a Payment has recurrence or executionOn set.
 */
package app.transfers.support

import com.solvevia.banking.api.payment.model.Payment

fun Payment.hasRecurrence(): Boolean = recurrence != null

fun Payment.hasExecutionOn(): Boolean = executionOn != null
