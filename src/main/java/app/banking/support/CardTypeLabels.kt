/*
 * Maps a card type and its active state to a drawable resource id, covering debit and credit cards
 * only. labelFor returns zero for any other type, and labelOrDefault replaces that zero with a
 * default icon.
 */
package app.banking.support

import androidx.annotation.DrawableRes
import app.product.resources.ProductIconResources
import com.solvevia.banking.api.card.model.CardType

object CardTypeLabels {
    @DrawableRes
    fun labelFor(cardType: CardType, isActive: Boolean): Int = when (cardType) {
        CardType.DEBIT_CARD -> when {
            isActive -> ProductIconResources.DEBIT_CARD_ACTIVE
            else -> ProductIconResources.DEBIT_CARD_INACTIVE
        }
        CardType.CREDIT_CARD -> when {
            isActive -> ProductIconResources.CREDIT_CARD_ACTIVE
            else -> ProductIconResources.CREDIT_CARD_INACTIVE
        }
        else -> 0
    }

    /**
     * Zero is never a valid resource id, so it marks an unmapped type here.
     */
    @DrawableRes
    fun labelOrDefault(cardType: CardType, isActive: Boolean): Int =
        labelFor(cardType, isActive).takeUnless { it == 0 } ?: ProductIconResources.DEFAULT_ICON
}
