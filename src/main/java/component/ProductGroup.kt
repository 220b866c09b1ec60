/*
 * Lays out a list of products as a single horizontally scrolling row. Each product is drawn by
 * ProductContent and shares the same action handler.
 */
package component

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.products.ProductEvent
import app.theme.Theme
import productcontent.ProductContentInfo

@Composable
internal fun ProductGroup(
    groupId: Int,
    items: List<ProductContentInfo>,
    onActionHandler: (ProductEvent) -> Unit,
) {
    // The scroll state is remembered per row. The test tag embeds groupId, so groupId 3 gives
    // "Products_productItems_row_3", which keeps rows from different groups apart in tests.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .testTag("Products_productItems_row_$groupId"),
        horizontalArrangement = Arrangement.spacedBy(Theme.dimens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Items are drawn in list order with medium spacing, and an empty list gives an empty row.
        items.forEach { feature ->
            ProductContent(feature, onActionHandler)
        }
    }
}
