/*
 * Draws a card-style banner. It is a row with a text column (subtitle, title with a badge,
 * description) beside an optional fixed-size image, a local icon and an image loaded from a
 * string, and an optional action button over the top-end corner. Each text or image part appears
 * only when its argument is non-null. The outline's color follows a pressed state collected from a
 * remembered interaction source. toPaddingModifier turns an optional BannerImageSize into size
 * constraints for the icon and the loaded image.
 */
package app.banner

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import app.theme.Theme
import badge.Badge
import badge.BadgeColors
import badge.BadgeSizes
import button.ButtonColors
import button.IconButton
import button.IconButtonSizes
import coil3.compose.AsyncImage
import resources.Resources
import ui.card.Card
import ui.card.CardCornerRadius

@Composable
fun Banner(modifier: Modifier = Modifier, title: String? = null, subtitle: String? = null, badgeText: String? = null, description: String? = null, colors: BannerColors = BannerColors.default,
           elevation: Dp = Theme.dimens.elevation, image: Painter? = null, icon: Painter? = null, linkText: String? = null, imageSize: BannerImageSize? = null,
           onClick: (() -> Unit)? = null, onButtonClick: (() -> Unit)? = null) {
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // Reading through a delegate means a change in the pressed state recomposes this function and
    // re-keys the remember below.
    val isPressed by interactionSource.collectIsPressedAsState()
    val strokePadding = Theme.dimens.borderWidth
    val background_color = Theme.colors.borderPressed
    // Recomputed only when isPressed flips: true gives Theme.colors.borderPressed, false gives
    // Color.Transparent.
    val gradient_padding = remember(isPressed) {
        if (isPressed) background_color else Color.Transparent
    }

    val strokeColor = gradient_padding

    val defaultShape = CardCornerRadius.default;
    // Rounded shape matching the card's corner radii
    val shape = RoundedCornerShape(
        topStart = defaultShape.topStart, topEnd = defaultShape.topEnd,
        bottomEnd = defaultShape.bottomEnd, bottomStart = defaultShape.bottomStart
    )

    // The border is transparent unless the card is pressed
    val border_modifier = BorderStroke(strokePadding, strokeColor)

    // The border uses the radii from CardCornerRadius.default, the same value Card receives as
    // defaultShape.
    val cardModifier = modifier.border(border_modifier, shape)

    Card(
        cardModifier, onClick, colors.backgroundColor, colors.backgroundColorPressed, colors.backgroundColorHovered,
        defaultShape, elevation
    ) {
        Box {
            // Intrinsic min height makes the row as tall as its tallest child, which gives
            // fillMaxHeight in toPaddingModifier a bounded height when no image size is given.
            Row(Modifier.fillMaxWidth().height(IntrinsicSize.Min), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {


                // Weighted children are measured after the unweighted image and share what width
                // is left. With one icon or link box the column gets 0.7 of it, with both 0.7/1.3
                // (about 54%), and with neither all of it.
                Column(
                    Modifier.weight(0.7f, true).padding(Theme.dimens.paddingLarge),
                    verticalArrangement = Arrangement.spacedBy(Theme.dimens.paddingSmall, Alignment.CenterVertically)
                ) {
                    if (subtitle != null) {
                        Text(subtitle, color = colors.titleSecondaryColor, style = Theme.typography.caption)
                    }
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        if (title != null) {
                            // Weight with fill false lets the title shrink: the unweighted badge
                            // is measured first, and the title takes no more of the rest than it
                            // needs.
                            Text(title, Modifier.weight(1f, false), color = colors.titleColor, style =
                                Theme.typography.title
                            )
                        }
                        if (badgeText != null) {
                            Badge(Modifier.padding(start = Theme.dimens.paddingSmall), badgeText, colors = BadgeColors.informative, sizes = BadgeSizes.small);
                        }
                    }
                    if (description != null) {
                        Text(description, color = colors.titleColor, style = Theme.typography.body)
                    }
                }
                // This image is unweighted and always sized to Theme.dimens.iconSize, so imageSize
                // has no effect on it.
                if (image != null) {
                    Image(
                        image, contentDescription = null,
                        modifier = Modifier.padding(end = Theme.dimens.paddingLarge).padding(vertical = Theme.dimens.paddingMedium).size(Theme.dimens.iconSize),
                        contentScale = ContentScale.Crop
                    )
                }
                if (icon != null) {
                    Box(Modifier.weight(0.3f).wrapContentSize(), contentAlignment = Alignment.CenterEnd) {
                        Image(
                            icon, contentDescription = null, modifier = toPaddingModifier(imageSize),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
                if (linkText != null) {
                    Box(Modifier.weight(0.3f, true).wrapContentSize(), contentAlignment = Alignment.CenterEnd) {
                        // linkText is passed to AsyncImage as the image model, so the string is
                        // loaded as an image source rather than shown as text.
                        AsyncImage(linkText, contentDescription = null, modifier = toPaddingModifier(imageSize), contentScale = ContentScale.Fit)
                    }
                }
            }
            // As a sibling of the Row inside the Box, the button is drawn over the row at the
            // top-end corner and takes no row space.
            if (onButtonClick != null) {
                IconButton(size = IconButtonSizes.small, color = ButtonColors.subtle, icon = Resources.bannerAction,
                    modifier = Modifier.padding(top = Theme.dimens.paddingExtraSmall, end = Theme.dimens.paddingExtraSmall).align(Alignment.TopEnd), onClick = onButtonClick,
                )
            }
        }
    }

}

// Size constraints for the icon or remote image; fills the available height when no size is given
private fun toPaddingModifier(imageSize: BannerImageSize?): Modifier {
    // Each present field adds one modifier, and an earlier constraint bounds later ones. An exact
    // width or height wins over that axis's max and min, and a max caps a later min, so maxWidth
    // 40dp with minWidth 60dp gives 40dp.
    imageSize?.let { size ->
        var modifier: Modifier = Modifier
        size.width?.let {
            modifier = modifier.width(it)
        }
        size.height?.let {
            modifier = modifier.height(it)
        }

        size.maxWidth?.let {
            modifier = modifier.widthIn(max = it)
        }

        size.maxHeight?.let {
            modifier = modifier.heightIn(max = it)
        }

        size.minWidth?.let {
            modifier = modifier.widthIn(min = it)
        }
        size.minHeight?.let {
            modifier = modifier.heightIn(min = it)
        }
        return modifier
    }
    // Reached only for a null imageSize; a BannerImageSize with every field null returns an empty
    // Modifier from the let block instead.
    return Modifier.fillMaxHeight()
}
