/*
 * Builds argument-free navigation directions for this screen's single action,
 * solleren_to_mfa_blocked.
 */
package com.solvevia.banking.solleren

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

object CashInShopFragmentDirections {
    fun actionToMfaBlocked(): NavDirections = ActionOnlyNavDirections(R.id.solleren_to_mfa_blocked)
}
