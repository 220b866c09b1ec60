/*
 * Builds the rows of the card control page, each preset with a title, icon and the CardAction it
 * fires when tapped. One factory is made per options build, and its itemsEnabled flag is copied
 * into every row it returns, so all rows of a page are enabled or disabled together. Most rows are
 * plain label items; only the temporary block row is a toggle, tied to the ALL category control.
 * The methods keep no state between calls, so they can be called in any order or repeatedly, and
 * each call constructs a new item.
 */
package app.cardoptions

import app.card.control.CardAction.OnCardDetails
import app.card.control.CardAction.OnCardSettings
import app.card.control.CardAction.OnChangeCardPin
import app.card.control.CardAction.OnCountryControl
import app.card.control.CardAction.OnGooglePay
import app.card.control.CardAction.OnPinLetter
import app.card.control.CardAction.OnReplaceCard
import app.card.control.CardAction.OnSecure3d
import app.card.control.CardAction.OnVisaMelleNix
import app.card.control.CardControlPageEnrollmentState
import app.card.control.CardControlPageLabelItem
import app.card.control.CardControlPageToggleItem
import app.card.control.CardSelectionItem.NormalItem
import app.card.control.GooglePayState
import app.theme.Icons
import app.theme.iconEleven
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.api.card.model.CategoryControl
import res.Dimens
import resources.StringRes

internal class CardItemFactory(private val itemsEnabled: Boolean) {

    fun createDefaultItem() = CardControlPageLabelItem(
        title = StringRes.card_details,
        icon = Dimens.ic_card_details,
        enabled = itemsEnabled,
        action = OnCardDetails,
    )

    fun createLimitItem() = CardControlPageLabelItem(
        title = StringRes.card_settings,
        icon = Dimens.ic_card_settings,
        enabled = itemsEnabled,
        action = OnCardSettings,
    )

    /**
     * Builds the Visa click to pay row, drawn with a divider; tapping it fires OnVisaMelleNix.
     */
    fun createToggleItem() = CardControlPageLabelItem(
        title = StringRes.visa_click_to_pay,
        icon = Dimens.ic_visa_click_to_pay,
        divider = true,
        enabled = itemsEnabled,
        action = OnVisaMelleNix
    )

    /**
     * Builds the country control row.
     */
    fun createNoteItem() = CardControlPageLabelItem(
        title = StringRes.country_control,
        icon = Dimens.ic_country_control,
        enabled = itemsEnabled,
        action = OnCountryControl
    )

    /**
     * The description is chosen in order: credit cards always get the credit card text whatever
     * the Google Pay state; other cards get the active text when googlePayState.active is true,
     * otherwise the inactive text. For example a debit card with an inactive state shows
     * google_pay_inactive. The card's customName is carried in the action.
     */
    fun createGooglePayItem(
        googlePayState: GooglePayState,
        cardItem: NormalItem
    ) = CardControlPageLabelItem(
        title = StringRes.your_cards_google_pay,
        description = if (cardItem.cardType == CardType.CREDIT_CARD) StringRes.google_pay_credit_card
        else googlePayState.takeIf { it.active }?.let { StringRes.google_pay_active }
            ?: StringRes.google_pay_inactive,
        icon = Dimens.ic_google_pay,
        enabled = itemsEnabled,
        action = OnGooglePay(cardItem.customName),
    )

    /**
     * Builds the change PIN row, which the builder uses for cards that are not credit cards.
     */
    fun createFreezeItem() = CardControlPageLabelItem(
        title = StringRes.change_card_pin,
        icon = Dimens.ic_change_card_pin,
        enabled = itemsEnabled,
        action = OnChangeCardPin
    )

    /**
     * Builds the order PIN letter row, which the builder uses for active credit cards.
     */
    fun createReplaceItem() = CardControlPageLabelItem(
        title = StringRes.order_pin_letter,
        icon = Dimens.ic_order_pin_letter,
        enabled = itemsEnabled,
        action = OnPinLetter
    )

    /**
     * Builds the order new card row, the only row with a visible arrow; tapping it fires
     * OnReplaceCard.
     */
    fun createOrderItem() = CardControlPageLabelItem(
        title = StringRes.order_new_card,
        icon = Icons.iconEleven().drawableId,
        visibleArrow = true,
        enabled = itemsEnabled,
        action = OnReplaceCard,
    )

    /**
     * A null enrollment state gives no description and no divider; otherwise the subtitle becomes
     * the description and the divider follows isClickable.
     */
    fun createEnrollmentItem(enrollmentState: CardControlPageEnrollmentState?) = CardControlPageLabelItem(
        title = StringRes.your_cards_3_d_secure_card,
        description = enrollmentState?.subtitle,
        icon = Dimens.ic_secure_3d,
        divider = enrollmentState?.isClickable ?: false,
        enabled = itemsEnabled,
        action = OnSecure3d
    )

    /**
     * Toggle row that blocks all categories at once; isChecked mirrors the card's current
     * temporary block flag. A card holding the ALL control resolves to TEMPORARY_BLOCKED_BY_USER
     * in resolveState.
     */
    fun createBlockItem(temporaryBlock: Boolean) = CardControlPageToggleItem(
        title = StringRes.temporary_block,
        subtitle = StringRes.temporary_block_description,
        icon = Dimens.ic_temporary_block,
        categoryControl = CategoryControl.ALL,
        isChecked = temporaryBlock,
        enabled = itemsEnabled
    )
}
