/*
 * Supplies argument-less navigation directions for three action ids of the transfer flow;
 * @CheckResult flags any call whose returned NavDirections is dropped instead of being navigated.
 */
package com.solvevia.banking.transfers.presentation.dialog

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.transfers.R

class TransferFlowActions {
    companion object {
        @CheckResult
        fun getFirstAction(): NavDirections = ActionOnlyNavDirections(R.id.action_first)

        @CheckResult
        fun getSecondAction(): NavDirections = ActionOnlyNavDirections(R.id.action_second)

        @CheckResult
        fun getThirdAction(): NavDirections = ActionOnlyNavDirections(R.id.action_third)
    }
}
