/*
 * Turns one ProductContentItem into its column content by dispatching on its concrete kind.
 * Headers, horizontal product groups, a button and a cashback card each go to their own
 * composable. A spacer follows every kind except the button, so the vertical gaps between rows
 * come from here. Each click handler is forwarded unchanged, so the caller receives all
 * ProductEvent values.
 */
package component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.products.ProductEvent
import app.text3.resolveComposable
import app.theme.Theme
import compose.Keep2
import productcontent.ProductContentItem
import stella.content.component.StellaColumnSpacer

@Keep2
internal object ProductContentItemProvider {
    /**
     * Declared on ColumnScope so the spacers emitted after each item stack vertically within the
     * caller's column; groupId is used only for product groups.
     */
    @Composable
    internal fun ColumnScope.Provide(
        groupId: Int,
        item: ProductContentItem,
        onActionHandler: (ProductEvent) -> Unit,
    ) {
        when (item) {
            is ProductContentItem.ProductContentGroupHeader -> {
                ProductHeader(titleStringId = item.titleStringId)
                // The header gets the large gap, while groups and the cashback card get the medium
                // gap below them.
                StellaColumnSpacer(space = Theme.dimens.spacingLarge)
            }

            is ProductContentItem.ProductContentGroupItem -> {
                ProductGroup(groupId = groupId, items = item.products, onActionHandler = onActionHandler)
                StellaColumnSpacer(space = Theme.dimens.spacingMedium)
            }

            is ProductContentItem.ProductButtonItem -> {
                ProductButton(url = item.url, onActionHandler = onActionHandler)
            }

            is ProductContentItem.ProductContentCashbackItem -> {
                // The amount is resolved only when present, so a null amount reaches the card as a
                // null cardName.
                val amount = item.amount?.resolveComposable()
                // New offers expand the card and enrollment checks it. Eligibility is the inverse
                // of userCancelled. A tap reports the enrollment state that was current when the
                // item was built.
                ProductCashbackCard(
                    cardName = amount,
                    isExpanded = item.newOffersAvailable,
                    isChecked = item.isUserEnrolled,
                    isBonusEligible = !item.userCancelled,
                    onClick = {
                        onActionHandler(
                            ProductEvent.OnCashbackClick(
                                isUserEnrolled = item.isUserEnrolled,
                            ),
                        )
                    },
                )
                StellaColumnSpacer(space = Theme.dimens.spacingMedium)
            }
        }
    }
}
