/*
 * Draws a rounded search box with a Material TextField inside, a placeholder laid over it while it
 * is empty, and a background that switches to the theme hover colour while a pointer hovers. Typed
 * text is kept in local state, and each edit is passed on through onValueChange. The trailing
 * clear button empties that state and calls onClear. The leading slot shows a back button that
 * drops focus and calls onSearch while the field is focused and showSearchButton is set; otherwise
 * it shows a search icon if showLeadingIcon is set.
 */
package searchfield

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import app.theme.Theme
import button.ButtonColors
import button.IconButton
import button.IconButtonSizes
import designsystem.R

@Composable
fun SearchField(
    modifier: Modifier = Modifier,
    value: String = "",
    placeholder: String = "",
    onValueChange: ((String) -> Unit)? = null,
    onSearch: (() -> Unit)? = null,
    onClear: (() -> Unit)? = null,
    showSearchButton: Boolean = true,
    showLeadingIcon: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    style: TextStyle = Theme.typography.body,
    background: Color = Color.Transparent,
    maxLines: Int = 1
) {
    var text by remember { mutableStateOf(value) }
    // Set only by the onFocusChanged callback on the TextField, and read in the leading slot to
    // choose between the back button and the search icon.
    var focusedState by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    // True if either flag is set, and it controls both whether a leading slot exists and the
    // placeholder's start padding. For example, with showSearchButton true and showLeadingIcon
    // false, the slot exists but stays empty until the field gains focus.
    val hasLeadingIcon = showSearchButton || showLeadingIcon
    // The same instance is handed to the TextField, so pointer hover over the field is what sets
    // isHovered here.
    val interactionSource = remember { MutableInteractionSource() }
    val isHovered by interactionSource.collectIsHoveredAsState()

    val hoverBackground = Theme.colors.backgroundHovered
    // Keyed on isHovered and both colours, so a new background argument or theme colour shows at once.
    val backgroundColor = remember(isHovered, background, hoverBackground) {
        if (!isHovered) background else hoverBackground
    }

    Box(
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(Theme.dimens.cornerRadius))
            .fillMaxWidth()
            .height(Theme.dimens.searchFieldHeight),
        contentAlignment = Alignment.CenterStart
    ) {
        // Its own background and both indicator colours are made transparent, so the Box
        // background and its rounded shape are the only visible fill.
        TextField(
            modifier = Modifier.fillMaxWidth().onFocusChanged { focusState ->
                focusedState = focusState.isFocused
            },
            value = text,
            trailingIcon = if (text.isNotEmpty()) {
                {
                    // Shown only while text is non-empty. Clearing sets text to empty, which
                    // removes this button and brings the placeholder back on the next composition.
                    // onValueChange is not called for this change; only onClear is.
                    IconButton(
                        size = IconButtonSizes.medium,
                        color = ButtonColors.subtle,
                        icon = R.drawable.ic_clear,
                        onClick = {
                            text = ""
                            onClear?.invoke()
                        }
                    )
                }
            } else {
                null
            },
            leadingIcon = if (hasLeadingIcon) {
                {
                    // Focus is cleared before onSearch runs, so focusedState turns false and the
                    // leading slot falls back to the search icon, or to nothing when
                    // showLeadingIcon is false.
                    if (focusedState && showSearchButton) {
                        IconButton(
                            size = IconButtonSizes.medium,
                            color = ButtonColors.subtle,
                            icon = R.drawable.ic_back,
                            onClick = {
                                focusManager.clearFocus()
                                onSearch?.invoke()
                            }
                        )
                    } else if (showLeadingIcon) {
                        Icon(
                            painter = painterResource(R.drawable.ic_search),
                            contentDescription = null,
                            tint = Theme.colors.textSecondary
                        )
                    }
                }
            } else {
                null
            },
            colors = TextFieldDefaults.textFieldColors(
                cursorColor = Theme.colors.cursor,
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                textColor = Theme.colors.textPrimary
            ),
            singleLine = maxLines <= 1,
            onValueChange = { newText ->
                text = newText
                onValueChange?.invoke(text)
            },
            textStyle = style,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            maxLines = maxLines,
            interactionSource = interactionSource
        )

        // Placeholder drawn over the empty field, shifted past the leading icon when one is shown
        if (text.isEmpty()) {
            // Drawn in the same Box as the TextField and after it, so it sits on top and is
            // aligned by the Box's CenterStart alignment.
            Text(
                text = placeholder,
                color = Theme.colors.textSecondary,
                modifier = Modifier.padding(
                    start = if (hasLeadingIcon) {
                        // With a leading icon, the iconTextSpacing padding moves the placeholder
                        // clear of that slot; without one, it uses textFieldPadding to line up
                        // with the field's text start.
                        Theme.dimens.iconTextSpacing
                    } else {
                        Theme.dimens.textFieldPadding
                    }
                ),
                style = style
            )
        }
    }
}
