/*
 * Bundles the card rows, header and button that one verification screen renders together.
 */
package app.enrollment

import compose.Keep2

@Keep2
data class GooglePayInAppVerifyViewState(
    val cardsItemModels: List<ItemModel.CardViewItemModel>,
    val headerItemModel: ItemModel.HeaderItemModel,
    val buttonItemModel: ItemModel.ButtonItemModel,
)
