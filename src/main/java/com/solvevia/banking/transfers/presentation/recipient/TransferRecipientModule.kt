/*
 * Supplies the action-only navigation direction, with no arguments, that the recipient fragment
 * follows when it is not in edit mode; @CheckResult flags callers that ignore it.
 */
package com.solvevia.banking.transfers.presentation.recipient

import androidx.navigation.ActionOnlyNavDirections as a_2
import androidx.navigation.NavDirections as o0_2
import androidx.annotation.CheckResult as j_2
import res.R

/**
 * Navigation directions leading away from [TransferRecipientFragment].
 */
class TransferRecipientModule {

    companion object {
        @j_2
        fun provideTransferRecipientConfig(): o0_2 = a_2(R.id.action_recipient_to_next_step)
    }
}
