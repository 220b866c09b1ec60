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
    // A non-null imageResId picks the resource-image tile, and a non-null action there replaces
    // the default OnItemClick event.
    item.imageResId?.let {
        productTile(
            text = item.description.resolveComposable(),
            textStyle = Theme.typography.titleStyle,
            subTitle = item.name.resolveComposable(),
            subTitleStyle = Theme.typography.subtitleStyle,
            onClick = {
                onActionHandler(
                    item.action ?: ProductEvent.OnItemClick(item.contentType, item.url, item.ssoTarget),
                )
            },
            primaryImage = item.imageResId,
        )
    } ?: productTileLabeled(
        text = item.description.resolveComposable(),
        textStyle = Theme.typography.titleStyle,
        subTitle = item.name.resolveComposable(),
        subTitleStyle = Theme.typography.subtitleStyle,
        onClick = {
            onActionHandler(
                ProductEvent.OnItemClick(item.contentType, item.url, item.ssoTarget),
            )
        },
        primaryImage = item.imageUrl,
    )
}
