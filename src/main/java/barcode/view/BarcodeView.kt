/*
 * Draws a barcode card and leaves every state change to the caller's handling of the intents it
 * sends. On first composition, and whenever the barcode value changes, it asks onAction to build a
 * bitmap sized to the screen width and a fixed height. While state.isLoading is set, two
 * shimmering placeholder bars are shown instead. Once loading ends, the card animates in only when
 * a bitmap is present. Tapping the card sends a full-screen intent back through the same callback.
 */
package barcode.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.theme.Theme
import androidx.compose.material.lightColors
import barcode.BarcodeIntent
import barcode.BarcodeViewState
import shimmer2.shimmerAnimation
import ui.card.Card
import ui.card.CardCornerRadius

/**
 * state supplies the barcode string, the loading flag and the optional bitmap; onAction receives
 * both the bitmap request and the tap.
 */
@Composable
fun BarcodeView(
    modifier: Modifier = Modifier,
    state: BarcodeViewState,
    onAction: (BarcodeIntent) -> Unit,
) {

    // Pixel size of the barcode bitmap: screen width minus padding, fixed height
    val width = with(LocalDensity.current) {
        (LocalConfiguration.current.screenWidthDp.dp - Theme.dimens.screenPadding).toPx()
    }.toInt()
    // The same height is used for the bitmap request, the loading placeholder and the shown image.
    val height = 84.8.dp
    // toInt truncates, so at density 2.0 the 84.8 dp becomes 169.6 px and is requested as 169 px.
    val heightPx = with(LocalDensity.current) { height.toPx() }.toInt()

    // Keyed on the barcode only, so a change in width alone does not send a new request; the width
    // and height captured at launch are the ones used.
    LaunchedEffect(state.barcode) {
        onAction(BarcodeIntent.CreateBarcodeBitmap(state.barcode, width, heightPx))
    }

    // The loading branch never reads barcodeImage, so a bitmap that arrives early is not shown
    // until isLoading clears.
    if (state.isLoading) {
        Column(
            modifier = modifier
                .padding(horizontal = 0.dp, vertical = Theme.dimens.cardPadding),
            verticalArrangement = Arrangement.spacedBy(Theme.dimens.spaceSmall),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Matches the image height, so the block the image will fill is already taken while
            // loading.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .clip(RoundedCornerShape(Theme.dimens.shimmerCornerRadius))
                .shimmerAnimation())

            // Stands in for the EAN text line below the image.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(Theme.dimens.shimmerLineHeight)
                .clip(RoundedCornerShape(Theme.dimens.shimmerCornerRadius))
                .shimmerAnimation())

        }
    } else {
        state.let { viewState ->
            AnimatedVisibility(
                visible = viewState.barcodeImage != null,
                enter = fadeIn() + scaleIn(initialScale = 0.7f),
                exit = fadeOut() + scaleOut(targetScale = 0.7f),
            ) {
                // The whole card is clickable and only emits FullScreenBarcode; the view itself
                // opens nothing.
                Card(modifier = modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                    backgroundColor = Theme.colors.surface,
                    cornerRadius = CardCornerRadius(Theme.dimens.cornerRadius),

                    onClick = {
                        onAction(BarcodeIntent.FullScreenBarcode)
                    }) {
                    Column(
                        modifier = Modifier
                            .background(Theme.colors.surface)
                            .padding(
                                top = Theme.dimens.spaceMedium,
                                bottom = Theme.dimens.spaceSmall,
                            ),
                        verticalArrangement = Arrangement.spacedBy(Theme.dimens.spaceSmall),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {

                        // The null check is repeated because AnimatedVisibility keeps composing
                        // this content during the exit animation, after barcodeImage has become
                        // null.
                        viewState.barcodeImage?.let {
                            Image(
                                painter = BitmapPainter(it.asImageBitmap()),
                                contentDescription = "Barcode",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(height)
                                    .testTag("BarCodeScreen_barcode_image"),
                                contentScale = ContentScale.FillBounds,
                            )
                        }

                        // Shows the raw barcode string after an EAN prefix, cut to one line.
                        Text(
                            text = "EAN: ${state.barcode}",
                            color = lightColors().onSurface,
                            maxLines = 1,
                            style = Theme.typography.title,
                            modifier = Modifier.testTag("BarCodeScreen_barcode_text")
                        )
                    }
                }
            }
        }
    }
}
