/*
 * Renders one product as a clickable tile and reports taps to the caller through onActionHandler
 * as a ProductEvent. The tile kind depends on whether a local icon resource is present; both kinds
 * show description as title and name as subtitle.
 */
package component

import androidx.compose.runtime.Composable
import app.producttile.ui.productTile
import app.producttile.ui.productTileLabeled
import app.products.ProductEvent
import app.text3.resolveComposable
import app.theme.Theme
import productcontent.ProductContentInfo

@Composable
internal fun ProductContent(
    item: ProductContentInfo,
    onActionHandler: (ProductEvent) -> Unit,
) {
    // With a local icon, a tap sends item.action if it is set and otherwise builds OnItemClick
    // from contentType, url and ssoTarget.
    item.imageResId?.let {
        productTile(
            title = item.description.resolveComposable(),
            titleStyle = Theme.typography.titleStyle,
            subtitle = item.name.resolveComposable(),
            onClick = {
                onActionHandler(
                    item.action ?: ProductEvent.OnItemClick(item.contentType, item.url, item.ssoTarget),
                )
            },
            iconRes = item.imageResId,
        )
    } ?: productTileLabeled(
        title = item.description.resolveComposable(),
        titleStyle = Theme.typography.titleStyle,
        subtitle = item.name.resolveComposable(),
        onClick = {
            onActionHandler(
                ProductEvent.OnItemClick(item.contentType, item.url, item.ssoTarget),
            )
        },
        imageUrl = item.imageUrl,
    )
}
