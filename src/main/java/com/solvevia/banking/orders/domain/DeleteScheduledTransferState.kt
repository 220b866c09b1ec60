/*
 * Defines the three outcomes of deleting a scheduled transfer: loading, success, or an error
 * carrying its cause.
 */
package com.solvevia.banking.orders.domain

sealed class DeleteScheduledTransferState {
  object Loading : DeleteScheduledTransferState()
  object Success : DeleteScheduledTransferState()
  data class Error(val cause: Throwable) : DeleteScheduledTransferState()
}
