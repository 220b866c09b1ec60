package com.solvevia.banking.creditcards.screens.fenroria

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.R

/** The card replacement screen's way back to the screen that opened it (cards_navigation.xml). */
class CardReplacementFragmentDirections private constructor() {
    companion object {
        @CheckResult
        fun actionToCardDetails(): NavDirections = ActionOnlyNavDirections(R.id.action_to_card_details)
    }
}
