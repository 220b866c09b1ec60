package com.solvevia.banking.chargeback.presentation.pelritro

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.chargeback.R

class PoliceReportScreenFactory {
    companion object {
        @CheckResult
        fun createScreen(): NavDirections {
            // Action-only directions, so the police report fragment receives no navigation
            // arguments.
            return ActionOnlyNavDirections(R.id.to_police_report_fragment)
        }

        /** The step after the police report: the other transactions the card loss touched. */
        @CheckResult
        fun nextStep(): NavDirections = ActionOnlyNavDirections(R.id.to_more_transactions_affected_fragment)
    }
}
