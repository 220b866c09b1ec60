/*
 * Holds the rows the screen draws together with the confirmation bar's enabled and visible flags.
 */
package com.solvevia.banking.creditcards.screens.valralia

import app.confirmation.ConfirmationLayoutState
import app.country.control.CountryControlItem

data class CountryControlViewState(
    val controls: List<CountryControlItem>,
    val confirmationLayoutState: ConfirmationLayoutState,
) {

    companion object {

        /**
         * Used before the first load answers and after a load failure, with the bar hidden and
         * disabled.
         */
        fun createDefault(controls: List<CountryControlItem>): CountryControlViewState {
            return CountryControlViewState(
                controls = controls,
                confirmationLayoutState = ConfirmationLayoutState(
                    enabled = false,
                    visible = false,
                )
            )
        }
    }
}
