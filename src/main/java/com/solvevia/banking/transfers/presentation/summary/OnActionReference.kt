/*
 * Function object that forwards each TransferSummaryAction, the alias given to VopAction here, to
 * the fragment's onAction.
 */
package com.solvevia.banking.transfers.presentation.summary

import app.transfer.summary.VopAction as TransferSummaryAction

private class OnActionReference(private val fragment: TransferSummaryFragment) : (TransferSummaryAction) -> Unit {
    override fun invoke(action: TransferSummaryAction) = fragment.onAction(action)
}
