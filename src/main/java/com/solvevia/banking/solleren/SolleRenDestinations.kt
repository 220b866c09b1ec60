package com.solvevia.banking.solleren

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.cyrator.DataPoint

class SolleRenDestinations {

    companion object {
        /**
         * ActionOnlyNavDirections carries no arguments, so the target receives an empty bundle.
         */
        @CheckResult
        fun toSolleRen(): NavDirections =
            ActionOnlyNavDirections(DataPoint.Default)
    }
}
