/*
 * Turns a card's details into ordered rows for a details list. buildItems picks credit or debit
 * rows and builds each one through createItem, which returns null for any row whose value is null.
 * It then appends a reference-account row whose name comes from the inherited resolver methods.
 * Each row gets a FIRST, MIDDLE, LAST or ONLY position so the rows render as grouped blocks. Debit
 * rows also depend on the credential status and on a feature toggle.
 */
package app.welvizo

import app.banking.support.AccountNameResolver
import app.banking.support.formatEuro
import app.banking.support.formatFullName
import app.banking.support.formatLocalDate
import app.banking.support.groupIntoFours
import app.banking.support.maskByProductType
import app.banking.support.orDefault
import app.cards.details.CardDetails
import app.cards.details.CardDetailsAction
import app.cards.details.CardDetailsItem
import app.creditcards.R
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.text3.Text
import app.text3.ofValue
import com.solvevia.banking.api.card.model.CreditCard
import com.solvevia.banking.api.card.model.DebitCard
import com.solvevia.banking.api.configuration.model.Configuration
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.creditcards.domain.CredentialStatus
import ui.listitem.GroupPosition

class CardDetailsListBuilder(
  private val featureToggleService: FeatureFlags,
) : AccountNameResolver() {

  /**
   * Sits last in its group and carries the ChangeCardLimit action, the only credit row with an
   * action besides the name row.
   */
  private fun creditCardLimitItem(card: CreditCard): CardDetailsItem? {
    val limit = card.limit.value.formatEuro()

    return createItem(
      titleResource = R.string.card_details_limit,
      value = limit.ofValue(),
      groupPosition = GroupPosition.LAST,
      iconResource = R.drawable.ic_card_limit,
      action = CardDetailsAction.ChangeCardLimit,
    )
  }

  /**
   * Always builds five entries in a fixed order. The holder entry is null when the card has no
   * person, and it stays in the list as a null.
   */
  private fun creditCardItems(card: CreditCard, customName: String?) =
    listOf(
      customName.orDefault { card.product.displayName }.let { name ->
        createItem(
          titleResource = R.string.card_details_name,
          value = name.ofValue(),
          groupPosition = GroupPosition.ONLY,
          iconResource = R.drawable.ic_card_name,
          action = CardDetailsAction.CustomName(name),
        )
      },
      if (card.holder.person != null) {
        // When a holder is present it opens the group, so the number row below takes MIDDLE;
        // without a holder the number row takes FIRST instead.
        createItem(R.string.card_details_holder, card.holder.person?.formatFullName()?.ofValue(), GroupPosition.FIRST)
      } else {
        null
      },
      createItem(
        R.string.card_details_number,
        card.maskedPan.maskByProductType(ProductCardType.VISA).ofValue(),
        if (card.holder.person != null) GroupPosition.MIDDLE else GroupPosition.FIRST,
      ),
      createItem(R.string.card_details_expiry_date, card.expiryDate.formatLocalDate().ofValue(), GroupPosition.MIDDLE),
      creditCardLimitItem(card),
    )

  /**
   * Always builds six entries. The number and CVV rows change with the credential status; expiry
   * closes the group as LAST.
   */
  private fun debitCardItems(card: DebitCard, customName: String?, status: CredentialStatus) =
    listOf(
      customName.orDefault { card.product.displayName }.let { name ->
        createItem(
          titleResource = R.string.card_details_name,
          value = name.ofValue(),
          groupPosition = GroupPosition.ONLY,
          iconResource = R.drawable.ic_card_name,
          action = CardDetailsAction.CustomName(name),
        )
      },
      if (card.holder.person != null) {
        createItem(R.string.card_details_holder, card.holder.person?.formatFullName()?.ofValue(), GroupPosition.FIRST)
      } else {
        null
      },
      createItem(
        R.string.card_details_number,
        if (status is CredentialStatus.Shown) {
          // Shown credentials give the full PAN grouped into fours. A null pan makes createItem
          // return null, so the number row becomes a null entry rather than the masked number.
          status.credential.pan?.groupIntoFours()?.ofValue()
        } else {
          card.maskedPan.maskByProductType(ProductCardType.VISA).ofValue()
        },
        if (card.holder.person != null) GroupPosition.MIDDLE else GroupPosition.FIRST,
      ),
      createItem(
        R.string.card_details_cvv,
        if (featureToggleService.isEnabled(FeatureToggle.PAN_CVV)) {
          if (status is CredentialStatus.Shown) {
            status.credential.verificationCode?.ofValue()
          } else {
            "•••".ofValue()
          }
        } else {
          null
        },
        GroupPosition.MIDDLE,
      ),

      createItem(
        titleResource = R.string.card_details_expiry_date,
        value = card.expiryDate.formatLocalDate().ofValue(),
        groupPosition = GroupPosition.LAST,
      ),
    )

  /**
   * Optional rows drop out here: any null value produces null instead of an item.
   */
  @Suppress("LongParameterList")
  private fun createItem(
    titleResource: Int,
    value: Text?,
    groupPosition: GroupPosition,
    iconResource: Int? = null,
    action: CardDetailsAction? = null,
  ) = value?.let { CardDetailsItem(titleResource, it, groupPosition, iconResource, action) }

  private fun referenceAccountItems(referenceAccountIban: Iban?, referenceAccountName: Text?) =
    listOfNotNull(
      resolveReferenceName(referenceAccountIban, referenceAccountName).let {
        // This is a single ONLY row, and listOfNotNull removes it when the resolved name is null.
        createItem(R.string.card_details_reference_account, it, GroupPosition.ONLY)
      },
    )

  fun buildItems(
    cardDetails: CardDetails?,
    credentialStatus: CredentialStatus,
    productList: List<Product>?,
    configuration: Configuration?,
  ): List<CardDetailsItem?> {
    // With no details or no card, nothing is built.
    val card = cardDetails?.card ?: return emptyList()

    val referenceAccountName = resolveProductName(
      card.referenceAccount.iban?.value,
      productList = productList,
      configuration = configuration,
    )

    // Any card that is not a CreditCard is cast to DebitCard; any other type would throw
    // ClassCastException.
    val detailItems = when (card) {
      is CreditCard -> creditCardItems(card, cardDetails.customName)
      else -> debitCardItems(card as DebitCard, cardDetails.customName, credentialStatus)
    }

    // Only the first entry is filtered for null; takeLast(size - 1) keeps the rest, nulls
    // included. For example, a credit list of five entries gives the name row, then four entries,
    // then zero or one reference row.
    return listOfNotNull(detailItems.firstOrNull()) + detailItems.takeLast(detailItems.size - 1) +
      referenceAccountItems(card.referenceAccount.iban, referenceAccountName)
  }
}
