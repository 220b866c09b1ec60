package com.solvevia.banking.chargeback.presentation.legal

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.chargeback.R

class ChargebackLegalScreenFactory {
    companion object {
        @CheckResult
        fun createScreen(): NavDirections {
            // Action-only directions: once every legal item is confirmed, the legal fragment
            // moves on to the waiting screen, which sends the claim; it needs no arguments.
            return ActionOnlyNavDirections(R.id.to_waiting_fragment)
        }
    }
}
