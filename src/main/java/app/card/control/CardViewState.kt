/*
 * Lists the display states of a card, each tied to optional image and description resources.
 */
package app.card.control

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

enum class CardViewState(
    @DrawableRes val imageResId: Int? = null,
    @StringRes val descriptionResId: Int? = null
) {
    /**
     * UNKNOWN has neither resource and ACTIVE has only a description, so code that reads either id
     * must handle null.
     */
    UNKNOWN,
    ACTIVE(descriptionResId = R.string.minicard_active_state_text),
    BLOCKED_CARD_WITH_CARD_ORDER(R.drawable.ic_card_pending_logo, R.string.minicard_blocked_state_text),
    ORDERED_TRANSFER_CARD(R.drawable.ic_card_ordered_logo, R.string.minicard_ordered_transfer_card_state_text),
    TEMPORARY_BLOCKED_BY_USER(R.drawable.ic_card_blocked_logo, R.string.minicard_blocked_by_user_state_text),
    /**
     * Both temporary block kinds share the same image and text, so the screen shows them alike.
     */
    TEMPORARY_BLOCKED_BY_BCS(R.drawable.ic_card_blocked_logo, R.string.minicard_blocked_by_user_state_text),
    PERMANENT_BLOCKED(R.drawable.ic_card_pending_logo, R.string.minicard_blocked_state_text)
}
