/*
 * Supplies NavDirections for the toCardConfigurationNoArgs action, which carries no arguments; the
 * private constructor leaves the companion factory as the entry point.
 */
package com.solvevia.banking.creditcards.screens.cardconfiguration

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.creditcards.R

class CardConfigurationNoArgDirections private constructor() {
    companion object {

        @CheckResult
        fun toCardConfigurationNoArgs(): NavDirections = ActionOnlyNavDirections(R.id.toCardConfigurationNoArgs)
    }
}
