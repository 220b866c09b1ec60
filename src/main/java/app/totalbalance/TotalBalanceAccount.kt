/*
 * Holds one product row of the total-balance list, with a checkbox for whether the product counts
 * in the total and its position inside a visual group.
 */
package app.totalbalance

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.text3.Text
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import compose.Keep
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

@Keep
data class TotalBalanceAccount(
    val productId: Identifier,
    val title: Text,
    val description: String,
    val isChecked: MutableState<Boolean> = mutableStateOf(false),
    val productCardType: ProductCardType,
    val cardType: CardType? = null,
    override val groupPosition: GroupPosition = GroupPosition.ONLY
) : ProductListItem, PositionedCopyable<TotalBalanceAccount> {
    companion object {
        /**
         * Seeds the checkbox from includedInTotalBalance, turns missing info into an empty
         * description, and gives only VISA products the credit card type.
         */
        fun fromProduct(product: Product) =
            TotalBalanceAccount(
                productId = product.id,
                title = product.name,
                description = product.info.orEmpty(),
                isChecked = mutableStateOf(product.includedInTotalBalance),
                productCardType = product.type,
                cardType = if (product.type == ProductCardType.VISA) CardType.CREDIT_CARD else null
            )
    }

    /**
     * Changes only the group position, keeping the same checkbox state.
     */
    override fun copy(position: GroupPosition): TotalBalanceAccount = copy(groupPosition = position)
}
