/*
 * Immutable view state of three flags and an item list, with an all-false, empty starting value.
 */
package app.calrilio.letter

import evdenia.PinLetterItem
import compose.Keep2

@Keep2
data class PinLetterViewState(
    val isConfirmCheckboxChecked: Boolean,
    val isProcessingOrder: Boolean,
    val isContentLoading: Boolean,
    val items: List<PinLetterItem>
) {
    companion object {
        /**
         * A getter, so each read builds a new instance rather than sharing one.
         */
        val empty: PinLetterViewState
            get() = PinLetterViewState(
                isConfirmCheckboxChecked = false,
                isProcessingOrder = false,
                isContentLoading = false,
                items = listOf()
            )
    }
}
