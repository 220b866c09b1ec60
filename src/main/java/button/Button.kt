package button

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.products.ui.ButtonContent
import app.products.ui.CoreButton

/**
 * Forwards to CoreButton; the text style always comes from buttonType, so callers cannot set it
 * here.
 */
@Composable
fun Button(
    text: String = "",
    buttonType: ButtonTypes = ButtonTypes.medium,
    color: ButtonColors = ButtonColors.primary,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    @DrawableRes
    leadingIcon: Int? = null,
    @DrawableRes
    trailingIcon: Int? = null,
    @DrawableRes
    topIcon: Int? = null
) {
    // A loading button cannot be clicked, so it is treated as disabled
    val realEnabled = enabled && !loading
    // loading is passed on as well as realEnabled, so CoreButton gets enabled = false whenever
    // loading is true.
    CoreButton(
        buttonType = buttonType,
        color = color,
        onClick = onClick,
        modifier = modifier,
        enabled = realEnabled,
        loading = loading,
        content = ButtonContent(
            text = text,
            textStyle = buttonType.textStyle,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            topIcon = topIcon
        )
    )
}
