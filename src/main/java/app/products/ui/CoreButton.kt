/*
 * Draws a themed Compose button whose colors follow its press state and whose label is replaced by
 * a loading indicator while loading. CoreButton reads press state from an interaction source it
 * owns, picks colors from it and disables clicks during loading, then hands layout to
 * LoadingButtonContentView. That view shows the indicator, a vertical layout with a top icon, or a
 * horizontal row with at most one side icon. Icons go through ButtonIcon, and spacing, corner
 * radius and icon size all come from Theme.dimens.
 */
package app.products.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import button.ButtonColors
import button.ButtonTypes
import app.loading2.LoadingIndicator
import app.loading2.LoadingIndicatorSettings
import app.theme.Theme

@Composable
fun CoreButton(
    buttonType: ButtonTypes,
    color: ButtonColors,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    content: ButtonContent,
) {
    // Remembered so one instance survives recomposition; the same instance goes to Button below,
    // which is what makes the pressed state read here track real touches.
    val interactionSource = remember { MutableInteractionSource() }
    val isTouchingButton by interactionSource.collectIsPressedAsState()
    // Press state picks each color, e.g. while a finger is down the button uses
    // pressedBackgroundColor instead of backgroundColor.
    val backgroundColor = if (isTouchingButton) {
        color.pressedBackgroundColor
    } else {
        color.backgroundColor
    }
    val contentColor = if (isTouchingButton) {
        color.pressedContentColor
    } else {
        color.contentColor
    }
    // While loading, the disabled button keeps its normal background.
    val disabledBackgroundColor =
        if (loading) color.backgroundColor else color.disabledBackgroundColor

    // Setting elevation to null turns off elevation, so the button draws no shadow.
    Button(
        modifier = modifier.height(buttonType.height),
        enabled = enabled && !loading,
        interactionSource = interactionSource,
        elevation = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            disabledBackgroundColor = disabledBackgroundColor,
            disabledContentColor = color.disabledContentColor,
        ),
        shape = RoundedCornerShape(Theme.dimens.buttonCornerRadius),
        onClick = onClick,
        contentPadding = buttonType.padding,
    ) {
        // The indicator gets the plain contentColor, so it is colored the same whether or not the
        // button is pressed.
        LoadingButtonContentView(
            loading = loading,
            contentColor = color.contentColor,
            buttonType = buttonType,
            content = content,
        )
    }
}

@Composable
fun LoadingButtonContentView(
    loading: Boolean = false,
    contentColor: Color,
    buttonType: ButtonTypes,
    content: ButtonContent,
) {
    // Loading replaces the whole label, icons included, with the indicator.
    if (loading) {
        // Only the color, spacing and size are changed on a copy of the default settings; every
        // other setting keeps its default.
        val loadingIndicatorSettings = LoadingIndicatorSettings.defaultSettings
        LoadingIndicator(
            settings = loadingIndicatorSettings.copy(
                color = contentColor,
                indicatorSpacing = buttonType.loadingIndicatorSpacing,
                indicatorSize = buttonType.loadingIndicatorSize,
            ),
        )
    } else {
        // Only ButtonTypes.vertical uses topIcon. Every other type uses leadingIcon and
        // trailingIcon, and ignores topIcon.
        when (buttonType) {
            // This branch gets only the text, style and topIcon, so any side icons set in content
            // are not used here.
            ButtonTypes.vertical -> {
                VerticalButtonContentView(
                    text = content.text,
                    textStyle = content.textStyle,
                    topIcon = content.topIcon,
                )
            }

            else -> {
                HorizontalButtonContentView(
                    text = content.text,
                    textStyle = content.textStyle,
                    leadingIcon = content.leadingIcon,
                    trailingIcon = content.trailingIcon,
                )
            }
        }
    }
}

@Composable
fun HorizontalButtonContentView(
    text: String,
    textStyle: TextStyle,
    @DrawableRes leadingIcon: Int?,
    @DrawableRes trailingIcon: Int?,
) {
    // Passing both icons throws IllegalStateException during composition; passing one icon or none
    // is allowed.
    if (leadingIcon != null && trailingIcon != null) {
        error("Please use either one leading icon or one trailing icon")
    }

    // The padding sits on the side facing the text, so it only appears when that icon is present.
    leadingIcon?.let {
        ButtonIcon(
            painter = painterResource(it),
            modifier = Modifier.padding(
                end = Theme.dimens.contentSpacing,
            ),
        )
    }
    Text(
        text = text,
        style = textStyle,
    )
    trailingIcon?.let {
        ButtonIcon(
            painter = painterResource(it),
            modifier = Modifier.padding(
                start = Theme.dimens.contentSpacing,
            ),
        )
    }
}

@Composable
private fun VerticalButtonContentView(
    text: String,
    textStyle: TextStyle,
    @DrawableRes topIcon: Int?,
) {
    // The column stacks the optional icon above the text and centers both horizontally.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        topIcon?.let {
            ButtonIcon(
                painter = painterResource(it),
                modifier = Modifier.padding(
                    bottom = Theme.dimens.iconBottomSpacing,
                ),
            )
        }
        // Side padding keeps the text off the button edges, since this layout has no side icons.
        Text(
            modifier = Modifier.padding(
                start = Theme.dimens.contentSpacing,
                end = Theme.dimens.contentSpacing,
            ),
            text = text,
            style = textStyle,
        )
    }
}

@Composable
fun ButtonIcon(painter: Painter, modifier: Modifier) {
    // requiredWidth keeps the themed width even when the parent's constraints are smaller, while
    // height still follows those constraints.
    Icon(
        painter = painter,
        contentDescription = "",
        modifier = modifier
            .requiredWidth(Theme.dimens.iconSize)
            .height(Theme.dimens.iconSize),
    )
}
