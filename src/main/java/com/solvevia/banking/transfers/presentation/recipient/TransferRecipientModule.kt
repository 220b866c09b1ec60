package com.solvevia.banking.transfers.presentation.recipient

import V2.a_2
import V2.o0_2
import k.j_2
import res.R

/**
 * Navigation directions leading away from [TransferRecipientFragment].
 */
class TransferRecipientModule {

    /**
     * Used only when no edit mode is set, to move past the recipient step.
     */
    companion object {
        @j_2
        fun provideTransferRecipientConfig(): o0_2 = a_2(R.id.action_recipient_to_next_step)
    }
}
