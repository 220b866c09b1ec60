/*
 * Draws a full-width card with an image, a title, a message and up to two buttons, all styled by
 * an EmptyOrErrorCardType. The type's layout sets the arrangement. Default stacks a centred image
 * and centred text in one column. Horizontal puts the image in the outer row, before a
 * start-aligned column. Sizes, text styles, button type and image end padding all come from the
 * type, so callers change the look by passing a different type.
 */
package card.empty

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.Dimens
import app.theme.Theme
import button.Button
import button.ButtonColors
import ui.listitem.GroupPosition
import ui.listitem.ListItemCardWrapper

/**
 * Image resources must be vector drawables, because they are loaded through
 * ImageVector.vectorResource. Each button appears only when its text is non-null, and a click is
 * passed on only when the matching handler is non-null.
 */
@Composable
fun EmptyOrErrorCard(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    @DrawableRes imageRes: Int,
    buttonText: String? = null,
    onButtonClick: (() -> Unit)? = null,
    @DrawableRes buttonIcon: Int? = null,
    secondaryButtonText: String? = null,
    onSecondaryButtonClick: (() -> Unit)? = null,
    @DrawableRes secondaryButtonIcon: Int? = null,
    type: EmptyOrErrorCardType,
) {
    // Computed once and read by every layout branch below, so the image placement, the column
    // alignment and the text alignment always switch together.
    val isHorizontal = type.layout == CardLayout.Horizontal

    ListItemCardWrapper(
        modifier = modifier.fillMaxWidth(),
        groupPosition = GroupPosition.ONLY
    ) {
        Row(
            modifier = Modifier
                .padding(Theme.dimens.contentPadding)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Horizontal layout shows the image beside the text, the default layout above it
            if (isHorizontal) {
                // Size is applied before padding, so the end padding is taken out of the fixed
                // image box. For example, a 48dp-wide box with 8dp end padding leaves 40dp for the
                // drawing. A null end padding on the type falls back to Dimens.imageEndPadding.
                Image(
                    imageVector = ImageVector.vectorResource(imageRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(
                            width = type.imageWidth,
                            height = type.imageHeight
                        )
                        .padding(
                            end = type.imageEndPadding ?: Dimens.imageEndPadding
                        ),
                )
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
                horizontalAlignment = if (isHorizontal) Alignment.Start else Alignment.CenterHorizontally,
            ) {
                // Mirror of the branch above: in the default layout the image is the first column
                // child, centred and with no end padding.
                if (!isHorizontal) {
                    Image(
                        imageVector = ImageVector.vectorResource(imageRes),
                        contentDescription = null,
                        modifier = Modifier.size(
                            width = type.imageWidth,
                            height = type.imageHeight
                        ),
                    )
                }

                Text(
                    text = title,
                    color = Theme.colors.text,
                    textAlign = if (isHorizontal) TextAlign.Start else TextAlign.Center,
                    style = type.titleStyle
                )

                Text(
                    text = message,
                    color = Theme.colors.text,
                    textAlign = if (isHorizontal) TextAlign.Start else TextAlign.Center,
                    style = type.messageStyle
                )

                // The row is emitted when either handler is set, but each button inside still
                // depends on its own text. The row's top padding adds to the column's spacedBy
                // gap.
                if (onSecondaryButtonClick != null || onButtonClick != null) {
                    Row(
                        modifier = Modifier.padding(top = Theme.dimens.spacing),
                        horizontalArrangement = Arrangement.spacedBy(Theme.dimens.spacing),
                    ) {
                        buttonText?.let {
                            // Primary and secondary buttons share the type's buttonType and differ
                            // only in colour and icon, with the primary placed first in the row.
                            Button(
                                text = it,
                                buttonType = type.buttonType,
                                color = ButtonColors.primary,
                                onClick = { onButtonClick?.invoke() },
                                leadingIcon = buttonIcon,
                            )
                        }

                        secondaryButtonText?.let {
                            Button(
                                text = it,
                                buttonType = type.buttonType,
                                color = ButtonColors.secondary,
                                onClick = { onSecondaryButtonClick?.invoke() },
                                leadingIcon = secondaryButtonIcon,
                            )
                        }
                    }
                }
            }
        }
    }
}
