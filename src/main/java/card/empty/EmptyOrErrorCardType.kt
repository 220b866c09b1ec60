/*
 * Bundles every visual choice that EmptyOrErrorCard reads into one immutable value: layout, text
 * styles, image size, optional image end padding and button type. Two presets are built from the
 * current Theme.
 */
package card.empty

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.theme.Theme
import button.ButtonTypes

/**
 * Marked immutable so Compose may treat equal instances as unchanged when it decides whether to
 * skip recomposition.
 */
@Immutable
data class EmptyOrErrorCardType(
    val layout: CardLayout,
    val titleStyle: TextStyle,
    val messageStyle: TextStyle,
    val imageWidth: Dp,
    val imageHeight: Dp,
    val imageEndPadding: Dp? = null,
    val buttonType: ButtonTypes,
) {
    companion object {
        val defaultSmall: EmptyOrErrorCardType
            @Composable get() = EmptyOrErrorCardType(
                layout = CardLayout.Default,
                titleStyle = Theme.typography.title,
                messageStyle = Theme.typography.message,
                imageWidth = Theme.dimens.imageWidth,
                imageHeight = Theme.dimens.imageHeight,
                imageEndPadding = null,
                buttonType = ButtonTypes.medium,
            )

        val horizontalSmall: EmptyOrErrorCardType
            @Composable get() = EmptyOrErrorCardType(
                layout = CardLayout.Horizontal,
                titleStyle = Theme.typography.horizontalTitle,
                messageStyle = Theme.typography.horizontalMessage,
                imageWidth = Theme.dimens.imageWidth,
                imageHeight = Theme.dimens.imageHeight,
                imageEndPadding = Theme.dimens.horizontalImageEndPadding,
                buttonType = ButtonTypes.medium,
            )
    }
}
