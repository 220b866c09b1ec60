/*
 * Function object whose call forwards to the fragment's onToolbarNavigateBack.
 */
package com.solvevia.banking.transfers.presentation.summary

private class OnToolbarNavigateBackReference(private val fragment: TransferSummaryFragment) : () -> Unit {
    override fun invoke() = fragment.onToolbarNavigateBack()
}
