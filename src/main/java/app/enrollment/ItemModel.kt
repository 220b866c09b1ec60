/*
 * Defines the row models a card selection screen renders: selectable cards, a header, and a button
 * whose text is a string resource and whose progress and enabled flags are separate.
 */
package app.enrollment

import com.solvevia.banking.api.card.model.Card
import compose.Keep2
import androidx.annotation.StringRes

sealed interface ItemModel {

    @Keep2
    data class CardViewItemModel(
        val card: Card,
        val isSelected: Boolean,
        val testTag: String,
    ) : ItemModel

    @Keep2
    data class ButtonItemModel(
        @StringRes val text: Int,
        val isSubmissionInProgress: Boolean,
        val isEnabled: Boolean,
        val testTag: String,
    ) : ItemModel

    @Keep2
    data class HeaderItemModel(
        @StringRes val text: Int,
        val testTag: String,
    ) : ItemModel
}
