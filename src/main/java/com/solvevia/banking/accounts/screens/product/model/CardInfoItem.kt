/*
 * Packs one card's display data for a list adapter, built from a Product with its number masked as
 * a VISA card and ownership taken from the user's relationship to the card.
 */
package com.solvevia.banking.accounts.screens.product.model

import app.banking.support.maskByProductType
import com.solvevia.banking.api.card.model.UserCardRelationship
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import compose.Keep2
import adapter.ListItem
import adapter.TypeFactory
import java.math.BigDecimal

@Keep2
data class CardInfoItem(
    val id: Id,
    val masked: String,
    val balance: BigDecimal,
    val availableLimit: BigDecimal?,
    val isDKBProduct: Boolean,
    val isCardOwner: Boolean,
    val isBlocked: Boolean = false
) :
    ListItem {
    /**
     * Derived from the Id's hashCode widened to Long, so equal Ids give equal item ids.
     */
    override fun id(): Long {
        return this.id.hashCode().toLong()
    }

    /**
     * The factory, not the item, chooses the view type for this class.
     */
    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.type(this)
    }

    companion object {
        /**
         * isCardOwner is true only when relationship equals OWNER; any other value gives false.
         */
        fun fromProduct(product: Product): CardInfoItem {
            return CardInfoItem(
                product.id,
                product.number.maskByProductType(ProductCardType.VISA),
                product.balance,
                product.available,
                product.isDKBProduct,
                product.relationship == UserCardRelationship.OWNER,
                product.isBlocked
            )
        }
    }
}
