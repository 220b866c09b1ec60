/*
 * Builds the four enrollment screen states from one card's details. Each state starts from the
 * same rows, the card row plus at most one message, and pairs them with a different button. The
 * enrolled flag only decides whether the success message may appear.
 */
package enrollment

import app.banking.support.formatFullName
import app.banking.support.maskByProductType
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.model.getCardImageResourceOrDefault
import com.solvevia.banking.googlepay.screen.enrollment.model.GooglePayCardDetails
import compose.Keep

@Keep
internal class EnrollmentViewStateFactory(private val cardDetails: GooglePayCardDetails) {

    private fun buildCardItem() = with(cardDetails) {
        EnrollmentItem.CardItemModel(
            cardOwner = card.holder.person?.formatFullName().orEmpty(),
            cardName = resolveCardName(this),
            cardPan = card.maskedPan.maskByProductType(ProductCardType.VISA),
            cardImage = card.getCardImageResourceOrDefault(),
        )
    }

    private fun buildItems(enrolled: Boolean): List<EnrollmentItem> = buildList {
        add(buildCardItem())
        // The credit-card check comes first, so a credit card shows the info message and never the
        // enrolled success title.
        when {
            cardDetails.card.cardType == CardType.CREDIT_CARD ->
                add(EnrollmentItem.MessageItemModel(message = res.EnrollmentStrings.creditCardInfo, mode = GooglePayEnrollmentMessageMode.INFO))
            enrolled ->
                add(EnrollmentItem.MessageItemModel(title = res.EnrollmentStrings.enrolledTitle, mode = GooglePayEnrollmentMessageMode.SUCCESS))
        }
    }

    private fun resolveCardName(details: GooglePayCardDetails): String {
        val customName = details.customCardName
        // A blank custom name, such as only spaces, falls back to the product's display name.
        return if (customName.isNullOrBlank()) details.card.product.displayName else customName
    }

    /**
     * The verify and open-wallet states both treat the card as enrolled; verify passes opaqueData
     * on to the Google Pay button.
     */
    internal fun createVerifyState(opaqueData: String) = GooglePayEnrollmentViewState(
        items = buildItems(enrolled = true),
        button = EnrollmentItem.GPayButtonItem(opaqueData = opaqueData),
    )

    internal fun createEnrollState() = GooglePayEnrollmentViewState(
        items = buildItems(enrolled = false),
        button = EnrollmentItem.BaseButtonItem.EnrollButtonItem(),
    )

    internal fun createOpenWalletState() = GooglePayEnrollmentViewState(
        items = buildItems(enrolled = true),
        button = EnrollmentItem.BaseButtonItem.OpenWalletButtonItem(),
    )

    /**
     * The error message is appended after the built rows, so a non-credit card gets the card row
     * and then the error.
     */
    internal fun createTryAgainState() = GooglePayEnrollmentViewState(
        items = buildItems(enrolled = false) + listOf(
            EnrollmentItem.MessageItemModel(message = res.EnrollmentStrings.enrollmentError, mode = GooglePayEnrollmentMessageMode.ERROR),
        ),
        button = EnrollmentItem.BaseButtonItem.TryAgainButtonItem(),
    )
}
