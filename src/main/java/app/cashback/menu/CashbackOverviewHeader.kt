/*
 * Renders the cashback overview header as a fixed-height clickable card: a cropped background
 * image fills the width, and a translucent panel pinned to the card's bottom edge sits over it.
 * The panel shows a title, the cashback amount and a description row with a trailing icon.
 * CashbackOverviewHeader is the only public entry point; it stacks headerImage and headerContent
 * in one Box so the panel draws over the image. headerContent takes the Box's BoxScope as receiver
 * to align itself, so it can only be called from inside a Box.
 */
package app.cashback.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cashback.CashbackOverviewHeaderItem
import app.cashback2.CashbackHeader
import app.cashback2.CashbackHeaderAmount
import app.text3.resolveComposable
import app.theme.Theme
import cashbackresources.HeaderImages
import commonresources.CommonStrings
import commonresources.ProductIconResources
import ui.card.Card

@Composable
private fun headerImage() {
    // Crop scales the picture uniformly until it covers its bounds and clips the overflow, so it
    // is never distorted; the null contentDescription marks it as decoration for accessibility
    // services.
    Image(
        painter = painterResource(HeaderImages.headerBackground),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun BoxScope.headerContent(item: CashbackOverviewHeaderItem) {
    // The 0.92 alpha lets a little of the image show through the panel; background comes before
    // padding in the chain, so the overlay colour also fills the padded area.
    Column(
        modifier =
        Modifier
            .fillMaxWidth()
            .align(Alignment.BottomStart)
            .background(color = Theme.colors.surfaceOverlay().copy(alpha = 0.92f))
            .padding(Theme.dimens.contentPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CashbackHeader(
            text = stringResource(CommonStrings.headerTitle),
            modifier = Modifier.padding(bottom = Theme.dimens.titleSpacing())
        )
        // Placeholder shown while no amount is available
        CashbackHeaderAmount(item.amount?.resolveComposable() ?: "-,--")
        renderDescription()
    }
}

@Composable
private fun renderDescription() {
    Row(
        Modifier.fillMaxWidth().padding(top = Theme.dimens.descriptionSpacing()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Read once so the description text and the icon tint always use the same colour.
        val color = Theme.colors.onSurfaceOverlay()
        // weight(1f) gives the text whatever width the icon leaves, so a long description wraps
        // instead of pushing the icon out of the row.
        Text(
            text = stringResource(CommonStrings.headerDescription),
            style = Theme.typography.descriptionText(),
            color = color,
            modifier = Modifier.weight(1f)
        )
        Icon(
            painter = painterResource(ProductIconResources.descriptionIcon),
            contentDescription = null,
            modifier = Modifier.size(Theme.dimens.iconSize()),
            tint = color
        )
    }
}

@Composable
fun CashbackOverviewHeader(item: CashbackOverviewHeaderItem, onClick: () -> Unit) {
    // The height is fixed at 240 dp whatever the image or text size, and the caller's onClick is
    // handed straight to Card.
    Card(
        modifier =
        Modifier
            .height(240.dp)
            .fillMaxWidth()
            .padding(bottom = Theme.dimens.contentPadding()),
        onClick = onClick
    ) {
        // Box draws children in call order, so headerImage must come first; swapping the two calls
        // would draw the image over the panel.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            headerImage()
            headerContent(item)
        }
    }
}
