/*
 * Exposes the single navigation action from the debtor-account screen to transfer details as a
 * NavDirections object carrying no arguments.
 */
package com.solvevia.banking.transfers.presentation.debtoraccount

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import transfers.R

class SelectDebtorAccountFragmentDirections {
    companion object {
        /**
         * Lint flags calls that discard the returned directions.
         */
        @CheckResult
        fun actionSelectDebtorAccountFragmentToTransferDetailsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_selectDebtorAccountFragment_to_transferDetailsFragment)
    }
}
