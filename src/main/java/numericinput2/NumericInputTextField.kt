/*
 * A single-digit Compose input that shows its content masked and centered, for a row of digit
 * fields driven from outside. The field keeps its own TextFieldValue, which edits and focus
 * changes rewrite. Each accepted edit goes to onValueChanged and each focus change to
 * onFocusChanged. The caller moves focus through focusRequester and passes isFocused back, which
 * picks the mask and the bottom padding. Background, indicators and labels are transparent, so
 * only the glyph and possibly the cursor are drawn.
 */
package numericinput2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import app.theme.Theme
import numericinput.NumericInputState

@Composable
fun NumericInputTextField(
    onValueChanged: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    focusRequester: FocusRequester,
    numericInputState: NumericInputState,
    textStyle: TextStyle,
    isEnabled: Boolean,
    isReadOnly: Boolean,
    isError: Boolean,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
    text: String = "",
) {
    // remember has no key, so text is read only on first composition; a later text argument does
    // not reset what the field shows.
    var textFieldValue by remember { mutableStateOf(TextFieldValue(text)) }

    // Masks the digit and uses the focused bottom padding
    val showMask = isFocused || isEnabled

    val bottomPadding = if (showMask) {
        Theme.dimens.focusedBottomPadding
    } else {
        Theme.dimens.unfocusedBottomPadding
    }

    // The enabled text colour comes from numericInputState, while disabled text uses the theme's
    // textDisabled colour.
    val textColor = numericInputState.textColor

    // The cursor is only visible in the error state while not enabled
    val errorContentColor = if (isError && !isEnabled) {
        // In every other case the cursor colour is transparent, which hides it.
        numericInputState.focusedContentColor
    } else {
        Color.Transparent
    }

    TextField(
        value = textFieldValue,
        onValueChange = {
            // Accepts only digits typed at the end and keeps just the last character
            if (it.text.isNotEmpty() && !it.text.last().isDigit() || it.selection.end != it.text.length) {
                // A rejected edit leaves state untouched and skips onValueChanged, so the previous
                // digit stays shown. For example, "4a" is rejected, while "4" becoming "47" stores
                // and reports "7". Deleting down to "" passes the check and reports an empty
                // string.
                return@TextField
            }
            textFieldValue = TextFieldValue(it.text.takeLast(1), TextRange(it.text.length))
            onValueChanged(textFieldValue.text)
        },
        modifier = modifier
            .onFocusChanged {
                // The focus change is reported before the cursor reset. Putting the cursor at the
                // end keeps the next typed digit landing at the end, so it passes the selection
                // check instead of being dropped.
                onFocusChanged(it.isFocused)
                // Moves the cursor to the end of the text
                textFieldValue = TextFieldValue(textFieldValue.text, TextRange(textFieldValue.text.length))
            }
            .focusRequester(focusRequester)
            .wrapContentHeight(unbounded = true)
            .padding(bottom = bottomPadding),
        enabled = isEnabled,
        readOnly = isReadOnly,
        textStyle = textStyle.copy(
            textAlign = TextAlign.Center,
        ),
        visualTransformation = if (showMask) PasswordVisualTransformation('\u25cf') else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
        ),
        singleLine = true,
        colors = TextFieldDefaults.textFieldColors(
            textColor = textColor,
            disabledTextColor = Theme.colors.textDisabled,
            backgroundColor = Color.Transparent,
            cursorColor = errorContentColor,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
            leadingIconColor = Color.Transparent,
            focusedLabelColor = Color.Transparent,
            unfocusedLabelColor = Color.Transparent,
        ),
    )
}
