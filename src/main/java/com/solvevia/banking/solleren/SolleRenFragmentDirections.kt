package com.solvevia.banking.solleren

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

object SolleRenFragmentDirections {
    fun actionToMfaBlocked(): NavDirections = ActionOnlyNavDirections(R.id.solleren_to_mfa_blocked)
}
