package app.card.control

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.solvevia.banking.R

/**
 * The information boxes of the card control page: a title, a text, an icon and, where the box
 * offers one, a button with its action.
 */
sealed class CardControlPageInfoItem(
    @StringRes val title: Int?,
    @StringRes val description: Int,
    @DrawableRes val icon: Int?,
    @StringRes val actionLabel: Int? = null,
    val action: CardAction? = null,
) : CardControlPageItem {
    data object Activation : CardControlPageInfoItem(
        R.string.card_info_activation_title, R.string.card_info_activation_text, R.drawable.cards_ic_change_card_pin,
        R.string.change_card_pin, CardAction.OnChangeCardPin,
    )
    data object Unblock : CardControlPageInfoItem(R.string.card_info_unblock_title, R.string.card_info_unblock_text, null)
    data object CardReplaced : CardControlPageInfoItem(null, R.string.card_info_replaced_text, null)
    data object JointAccount : CardControlPageInfoItem(null, R.string.card_info_joint_account_text, null)
}
