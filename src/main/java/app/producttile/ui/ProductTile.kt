/*
 * Draws fixed-size product tiles as Material 3 cards, with stacked text and an optional picture at
 * the bottom. TileXSmall builds its own layout: a one-line subtitle above a two-line title, with
 * an icon below. productTile and productTileLabeled share one private renderer. The first passes a
 * drawable resource and the second an image URL, so a call through either wrapper delivers at most
 * one kind of media. Sizes, colors and text styles are read from Theme during composition.
 */
package app.producttile.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.theme.Dimens
import app.theme.Theme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage as SeizureImage
import androidx.compose.ui.text.TextStyle

/**
 * Card always gets a lambda, even when onClick is null, so the tile stays clickable and a press
 * without a handler simply does nothing.
 */
@Composable
fun TileXSmall(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    onClick: (() -> Unit)? = null,
    @DrawableRes icon: Int,
) {
    val dimens = Theme.dimens
    val colors = Theme.colors

    Card(
        onClick = { onClick?.invoke() },
        modifier = modifier
            .width(dimens.tileWidth)
            .height(Dimens.tileHeight),
        shape = RoundedCornerShape(dimens.tileCornerRadius),
        colors = CardDefaults.cardColors(containerColor = colors.tileBackground),
    ) {
        Column {
            // The subtitle is drawn first, in the overline style, on one ellipsised line; when it
            // is null nothing is emitted here and the title moves up to the outer padding.
            subtitle?.let {
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(
                        start = dimens.tilePadding,
                        top = dimens.tilePadding,
                        end = dimens.tilePadding
                    ),
                    color = colors.tileOverlineText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = Theme.typography.tileOverline,
                )
            }
            // Without a subtitle the title takes the subtitle's top inset, so the first line
            // keeps the same offset. Text past two lines is ellipsised.
            Text(
                text = title,
                modifier = Modifier.padding(
                    start = dimens.tilePadding,
                    top = if (subtitle != null) dimens.textSpacing else dimens.tilePadding,
                    end = dimens.tilePadding
                ),
                color = colors.tileText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = Theme.typography.tileTitle,
            )
            // Pushes the icon to the bottom of the tile
            Spacer(modifier = Modifier.weight(1f))
            // The full-width Box leaves the icon at its default top-start spot, and iconEndPadding
            // is applied on both sides, so the icon sits that far in from the left edge.
            Box(modifier = Modifier.fillMaxWidth()) {
                Image(
                    painterResource(icon),
                    null,
                    modifier = Modifier.padding(horizontal = dimens.iconEndPadding)
                )
            }
        }
    }
}

/**
 * Icon variant: forwards to the shared renderer with a null imageUrl. The style defaults are read
 * from Theme.typography at the call site.
 */
@Composable
fun productTile(
    title: String,
    titleStyle: TextStyle = Theme.typography.tileTitle,
    subtitle: String? = null,
    overline: String? = null,
    overlineStyle: TextStyle = Theme.typography.tileOverline,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    iconRes: Int? = null
) {
    productTileContent(title, titleStyle, subtitle, overline, overlineStyle, onClick, enabled, iconRes, null)
}

/**
 * URL variant: passes a null iconRes, so the picture is fetched through SeizureImage (Coil's
 * AsyncImage) instead of loaded from resources.
 */
@Composable
fun productTileLabeled(
    title: String,
    titleStyle: TextStyle = Theme.typography.tileTitle,
    subtitle: String? = null,
    overline: String? = null,
    overlineStyle: TextStyle = Theme.typography.tileOverline,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    imageUrl: String? = null
) {
    productTileContent(title, titleStyle, subtitle, overline, overlineStyle, onClick, enabled, null, imageUrl)
}


/**
 * Builds the tile from top to bottom: optional overline, title, optional subtitle, then whichever
 * media box is present. With both media null, no picture is emitted, and the space under the text
 * stays empty because no child takes the Column's weight.
 */
@Composable
private fun productTileContent(
    title: String,
    titleStyle: TextStyle,
    subtitle: String?,
    overline: String?,
    overlineStyle: TextStyle,
    onClick: (() -> Unit)?,
    enabled: Boolean,
    @DrawableRes iconRes: Int?,
    imageUrl: String?
){
    // A disabled tile is not drawn at all
    if (enabled) {
        // As in TileXSmall, a null onClick still gives a clickable card whose press does nothing.
        // The size is fixed however long the text is.
        Card (
            onClick = { onClick?.invoke() },
            modifier = Modifier
                    .width(Theme.dimens.tileWidth)
                    .height(Theme.dimens.tileHeight),
            shape = RoundedCornerShape(Theme.dimens.tileCornerRadius),
            colors = CardDefaults.cardColors(containerColor = Theme.colors.tileBackground)
        ) {
            Column (
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (overline != null) {
                    Text(
                        text = overline,
                        color = Theme.colors.tileOverlineText,
                        style = overlineStyle,
                        modifier = Modifier.padding(
                            start = Theme.dimens.tilePadding,
                            top = Theme.dimens.tilePadding,
                            end = Theme.dimens.tilePadding
                        )
                    )
                }
                // The title's top inset follows the overline: with none it uses tilePadding,
                // otherwise the textSpacing gap below the overline.
                Text(
                    text = title,
                    color = Theme.colors.tileText,
                    style = titleStyle,
                    modifier = Modifier.padding(
                        start = Theme.dimens.tilePadding,
                        top = if (overline == null) Theme.dimens.tilePadding else Theme.dimens.textSpacing,
                        end = Theme.dimens.tilePadding
                    )
                )
                if (subtitle != null) {
                    // The style depends on media. productTile(title, subtitle = "x") leaves both
                    // media null and gets tileSubtitle, while productTileLabeled(title, subtitle =
                    // "x", imageUrl = url) gets tileSubtitleWithMedia. The bottom padding keeps a
                    // gap above the media box.
                    Text(
                        text = subtitle,
                        color = Theme.colors.tileText,
                        style = if (imageUrl == null && iconRes == null) Theme.typography.tileSubtitle else Theme.typography.tileSubtitleWithMedia,
                        modifier = Modifier.padding(
                            start = Theme.dimens.tilePadding,
                            top = Theme.dimens.textSpacing,
                            end = Theme.dimens.tilePadding,
                            bottom = Theme.dimens.subtitleBottomPadding
                        )
                    )
                }
                if (iconRes != null) {
                    // weight(1f) makes the Box take all the height left in the Column.
                    // align(BottomEnd) on the Image overrides the Box's TopStart default and pins
                    // the icon to the bottom right. If an image URL were also set, the two
                    // weighted boxes would each get half of that height.
                    Box (
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentAlignment = Alignment.TopStart
                        ){

                        Image(
                            painter = painterResource(iconRes),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .padding(end = Theme.dimens.iconEndPadding)
                        )
                    }
                }
                if (imageUrl != null) {
                    Box (
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentAlignment = Alignment.TopStart
                    ){
                        // FillWidth scales the loaded image to the Box width while keeping its
                        // aspect ratio, centred at the bottom; the null contentDescription makes
                        // accessibility services skip it.
                        SeizureImage(
                            model = imageUrl,
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.BottomCenter),
                            contentScale = ContentScale.FillWidth,
                        )
                    }
                }
            }

        }
    }
}
