package com.solvevia.banking.creditcards.screens.valralia

import app.confirmation.ConfirmationLayoutState
import app.country.control.ValraLiaItem

data class ValraLiaViewState(
    val controls: List<ValraLiaItem>,
    val confirmationLayoutState: ConfirmationLayoutState,
) {

    companion object {

        /**
         * Starting state before blocked countries arrive. The busy flag is off and the confirm bar
         * is hidden until edits differ from the saved list.
         */
        fun createDefault(controls: List<ValraLiaItem>): ValraLiaViewState {
            return ValraLiaViewState(
                controls = controls,
                confirmationLayoutState = ConfirmationLayoutState(
                    enabled = false,
                    visible = false,
                )
            )
        }
    }
}
