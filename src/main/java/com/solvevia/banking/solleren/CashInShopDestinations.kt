/*
 * Gives a NavDirections that carries only the DataPoint.Default action id and an empty argument
 * bundle.
 */
package com.solvevia.banking.solleren

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.cyrator.DataPoint

class CashInShopDestinations {

    companion object {
        @CheckResult
        fun toCashInShop(): NavDirections =
            ActionOnlyNavDirections(DataPoint.Default)
    }
}
