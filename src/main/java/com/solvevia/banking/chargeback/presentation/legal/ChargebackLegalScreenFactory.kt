package com.solvevia.banking.chargeback.presentation.legal

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.chargeback.R

class ChargebackLegalScreenFactory {
    companion object {
        @CheckResult
        fun createScreen(): NavDirections {
            // Action-only directions: the legal fragment is reached without any arguments.
            return ActionOnlyNavDirections(R.id.to_legal_fragment)
        }
    }
}
