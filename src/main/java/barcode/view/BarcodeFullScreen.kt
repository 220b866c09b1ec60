/*
 * Shows a barcode enlarged in an animated card over an optional backdrop. The barcode bitmap and
 * its number come from BarcodeViewState. Taps on the backdrop and taps on the card both report
 * BarcodeIntent.FullScreenBarcode through onAction. A remembered Animatable drives the card's
 * scale through a graphics layer.
 */
package barcode.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import barcode.BarcodeIntent
import barcode.BarcodeViewState
import ui.card.Card
import ui.card.CardCornerRadius
import app.theme.Theme
import androidx.compose.material.darkColors
import com.solvevia.banking.uilibrary.compose.util.noRippleClickable

/**
 * Nothing here changes state. The composable only reads BarcodeViewState and forwards taps, so
 * what the intent does is decided by whoever handles onAction.
 */
@Composable
fun BarcodeFullScreen(
    modifier: Modifier = Modifier,
    state: BarcodeViewState,
    onAction: (BarcodeIntent) -> Unit
) {
    // The card grows from 70% to full size when the screen appears
    val scale = remember { Animatable(0.7f) }
    // The key is the constant true, so the animation starts once when the composable enters
    // composition. Recompositions don't restart it, and the remembered Animatable keeps its value
    // between them.
    LaunchedEffect(true) {
        // Over 220 ms the scale eases from 0.7 to 1.0, moving fast at first and settling slowly
        // near full size.
        scale.animateTo(1f, animationSpec = tween(durationMillis = 220, easing = FastOutSlowInEasing))
    }
    // No backdrop colour in dark theme
    val backgroundColor = Theme.colors.background.takeUnless { isSystemInDarkTheme() }

    // The backdrop colour falls back to transparent in dark theme. The whole box still takes taps,
    // so tapping outside the card sends the same intent as tapping the card.
    Box(
        modifier = modifier
            .background(backgroundColor ?: Color.Transparent)
            .noRippleClickable { onAction(BarcodeIntent.FullScreenBarcode) },
        contentAlignment = Alignment.Center
    ) {
        Card(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(horizontal = Theme.dimens.defaultMarginHalf)
                .graphicsLayer {
                    // Scale is read inside the graphicsLayer block, so each animation frame only
                    // redraws the layer. The card is still measured and placed at full size, so
                    // nothing around it shifts while it grows.
                    scaleX = scale.value
                    scaleY = scale.value
                    // Scaling about the centre makes the card grow outward evenly rather than from
                    // its top-left corner.
                    transformOrigin = TransformOrigin.Center
                },
            onClick = { onAction(BarcodeIntent.FullScreenBarcode) },
            backgroundColor = Theme.colors.cardBackground,
            cornerRadius = CardCornerRadius(Theme.dimens.radius)
        ) {
            Column(
                modifier = Modifier
                    .background(Theme.colors.cardBackground)
                    .padding(
                        top = Theme.dimens.defaultMargin,
                        bottom = Theme.dimens.bottomMargin
                    ),
                verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacing),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // If the state has no bitmap, no image is drawn and the column holds only the
                // number text.
                val barcodeBitmap = state.barcodeImage
                barcodeBitmap?.let {
                    // Fit keeps the bitmap's aspect ratio inside the full-width, 96.5 dp tall box.
                    // A wide barcode is limited by the width, and a tall one by the height.
                    Image(
                        painter = BitmapPainter(it.asImageBitmap()),
                        contentDescription = "Barcode",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(96.5.dp)
                            .testTag("BarCodeScreen_barcode_image"),
                        contentScale = ContentScale.Fit
                    )
                }
                // The text colour comes from darkColors().onSurface rather than from Theme, so it
                // stays the same in both themes. maxLines = 1 cuts a long number to a single line.
                Text(
                    text = "EAN: ${state.barcode}",
                    modifier = Modifier.testTag("BarCodeScreen_barcode_text"),
                    color = darkColors().onSurface,
                    maxLines = 1,
                    style = Theme.typography.body
                )
            }
        }
    }
}
