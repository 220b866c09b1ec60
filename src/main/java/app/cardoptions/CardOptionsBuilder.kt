/*
 * Chooses which card control rows to show for one selected card. getOptions is the entry point:
 * cards whose relationship is LEGITIMATE get only the JointAccount info item, and every other card
 * is routed by its view state to a builder that assembles rows from CardItemFactory. Builders add
 * info banners first, then groups of rows, and each group is passed through applyPositions on its
 * own before being appended. Active and ordered cards also get a shared tail of Google Pay, 3D
 * Secure and Visa click to pay rows, the last gated by a feature flag read at build time.
 */
package app.cardoptions

import app.card.control.CardControlPageInfoItem
import app.card.control.CardControlPageItem
import app.card.control.CardControlPageProperties
import app.card.control.CardSelectionItem.NormalItem
import app.card.control.CardViewState
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.api.card.model.UserCardRelationship
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import ui.listitem.applyPositions

internal class CardOptionsBuilder(
    private val featureToggleService: FeatureFlags,
) {

    /**
     * A fresh factory carries cardProperties.enabledItems into every row. The when covers each
     * view state; UNKNOWN yields an empty list, so no options are shown.
     */
    private fun buildItemsForState(
        cardItem: NormalItem,
        itemsEnabled: Boolean,
        cardProperties: CardControlPageProperties,
    ): List<CardControlPageItem> {

        val itemFactory = CardItemFactory(itemsEnabled)
        val itemState = cardItem.cardViewState

        return when (itemState) {
            CardViewState.ACTIVE -> buildActiveItems(
                itemFactory,
                cardItem,
                cardProperties,
            )
            CardViewState.TEMPORARY_BLOCKED_BY_USER -> buildTemporaryUserItems(
                itemFactory,
                cardProperties.temporaryBlock,
            )
            CardViewState.TEMPORARY_BLOCKED_BY_BCS -> buildTemporaryBcsItems(
                itemFactory,
                cardProperties.temporaryBlock,
            )
            CardViewState.PERMANENT_BLOCKED -> buildPermanentBlockedItems(itemFactory)
            CardViewState.BLOCKED_CARD_WITH_CARD_ORDER -> buildBlockedWithOrderItems(itemFactory)
            CardViewState.ORDERED_TRANSFER_CARD -> buildOrderedTransferItems(
                itemFactory,
                cardItem,
                cardProperties,
            )
            CardViewState.UNKNOWN -> listOf()
        }
    }

    /**
     * Three blocks: details, settings, country control and a PIN row, where credit cards get the
     * PIN letter row and other card types the change PIN row; then the block toggle and the order
     * card row; then the common rows. An active credit card with visible 3D Secure and the flag on
     * gives 4 + 2 + 3 = 9 items.
     */
    private fun buildActiveItems(
        itemFactory: CardItemFactory,
        cardItem: NormalItem,
        cardProperties: CardControlPageProperties,
    ) = mutableListOf<CardControlPageItem>().apply {
        addAll(
            listOf(
                itemFactory.createDefaultItem(),
                itemFactory.createLimitItem(),
                itemFactory.createNoteItem(),
                if (cardItem.cardType == CardType.CREDIT_CARD)
                    itemFactory.createReplaceItem() else itemFactory.createFreezeItem(),
            ).applyPositions()
        )
        addAll(
            listOf(
                itemFactory.createBlockItem(cardProperties.temporaryBlock),
                itemFactory.createOrderItem(),
            ).applyPositions()
        )
        addAll(buildCommonItems(itemFactory, cardItem, cardProperties))
    }

    private fun buildOrderedTransferItems(
        itemFactory: CardItemFactory,
        cardItem: NormalItem,
        cardProperties: CardControlPageProperties,
    ) = mutableListOf<CardControlPageItem>().apply {
        // Only debit cards get the activation banner, and it is placed first.
        if (cardItem.cardType == CardType.DEBIT_CARD) add(CardControlPageInfoItem.Activation)
        addAll(
            listOf(
                itemFactory.createDefaultItem(),
                itemFactory.createLimitItem(),
            ).applyPositions()
        )
        // The change PIN row is added by itself, outside the positioned group above; credit cards
        // in this state get no PIN row at all.
        if (cardItem.cardType == CardType.DEBIT_CARD) {
            add(itemFactory.createFreezeItem())
        }
        addAll(buildCommonItems(itemFactory, cardItem, cardProperties))
    }

    /**
     * A card the user blocked keeps the details row, then the block toggle, whose checked state
     * comes from isTemporaryBlock, grouped with the order row.
     */
    private fun buildTemporaryUserItems(
        itemFactory: CardItemFactory,
        isTemporaryBlock: Boolean,
    ) = mutableListOf<CardControlPageItem>().apply {
        add(itemFactory.createDefaultItem())
        addAll(
            listOf(
                itemFactory.createBlockItem(isTemporaryBlock),
                itemFactory.createOrderItem(),
            ).applyPositions()
        )
    }

    /**
     * Same rows as the user-blocked case, preceded by the Unblock info banner.
     */
    private fun buildTemporaryBcsItems(
        itemFactory: CardItemFactory,
        isTemporaryBlock: Boolean,
    ) = mutableListOf<CardControlPageItem>().apply {
        add(CardControlPageInfoItem.Unblock)
        add(itemFactory.createDefaultItem())

        addAll(
            listOf(
                itemFactory.createBlockItem(isTemporaryBlock),
                itemFactory.createOrderItem(),
            ).applyPositions()
        )
    }

    /**
     * Permanently blocked cards offer only the details row.
     */
    private fun buildPermanentBlockedItems(
        itemFactory: CardItemFactory,
    ) = mutableListOf<CardControlPageItem>().apply {
        add(itemFactory.createDefaultItem())
    }

    /**
     * The CardReplaced banner comes before the details row.
     */
    private fun buildBlockedWithOrderItems(
        itemFactory: CardItemFactory,
    ) = mutableListOf<CardControlPageItem>().apply {
        add(CardControlPageInfoItem.CardReplaced)
        add(itemFactory.createDefaultItem())
    }

    /**
     * Google Pay is always present. The 3D Secure row is built and then dropped unless the
     * enrollment state is non-null and visible, and the click to pay row is dropped while the flag
     * is off. Nulls are removed before positioning, so with no enrollment state and the flag off
     * the tail is just the Google Pay row.
     */
    private fun buildCommonItems(
        itemFactory: CardItemFactory,
        cardItem: NormalItem,
        cardProperties: CardControlPageProperties,
    ) =
        listOf(
            itemFactory.createGooglePayItem(cardProperties.googlePayState, cardItem),
            itemFactory.createEnrollmentItem(cardProperties.cardControlEnrollmentState)
                .takeIf { cardProperties.cardControlEnrollmentState?.isVisible == true },
            itemFactory.createToggleItem().takeIf {
                featureToggleService.isEnabled(FeatureToggle.VISA_CLICK_TO_PAY)
            },
        ).filterNotNull().applyPositions()

    private fun buildLegitimateOptions() = listOf(CardControlPageInfoItem.JointAccount)

    /**
     * The LEGITIMATE check runs before any state check, so such a card gets the JointAccount item
     * whatever its view state.
     */
    fun getOptions(cardItem: NormalItem, cardProperties: CardControlPageProperties) =
        if (cardItem.userCardRelationship == UserCardRelationship.LEGITIMATE)
            buildLegitimateOptions()
        else
            buildItemsForState(
                cardItem = cardItem,
                itemsEnabled = cardProperties.enabledItems,
                cardProperties = cardProperties
            )
}
