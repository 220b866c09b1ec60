/*
 * Wraps numericInputTextField in a padded, bordered, rounded frame and tracks whether the field
 * has focus. NumericInput builds a single frame modifier from the dense, outlined and state
 * parameters. The text field reports focus changes through onFocusChanged, which updates local
 * state. In the default state the frame is a Box that draws an AnimatedBorder, shown while
 * focused, beneath the text field. In any other state the frame modifier goes straight to the text
 * field and there is no animated border.
 */
package numericinput2

import app.theme.Theme
import numericinput.NumericInputState
import androidx.compose.ui.text.TextStyle as f1_2
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.b_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.p1_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester

@Composable
fun NumericInput(
    onValueChanged: (String) -> Unit,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    backgroundColor: Long = Theme.colors.inputBackground,
    textStyle: f1_2 = Theme.typography.numericInput,
    state: NumericInputState = NumericInputState.default,
    dense: Boolean = false,
    outlined: Boolean = true,
    enabled: Boolean = true,
    readOnly: Boolean = false,
) {
    // Remembered so focus survives recomposition; only the text field's callback writes it, and
    // only AnimatedBorder reads it.
    var isFocused by remember { mutableStateOf(false) }
    val onFocusChanged: (Boolean) -> Unit = { isFocused = it }

    // Dense inputs use denseInputSize for both paddings; otherwise each direction takes its own
    // theme size.
    val paddingVertical = if (dense) Theme.dimens.denseInputSize else Theme.dimens.inputWidth
    val paddingHorizontal = if (dense) Theme.dimens.denseInputSize else Theme.dimens.inputHeight
    val elementShape = Theme.dimens.borderWidth
    // When outlined is false, the border and the background both fall back to the inactive colour,
    // so the frame takes one flat colour.
    val borderColor = if (outlined) state.borderColor else Theme.colors.inactive
    val outlineColor = if (outlined) backgroundColor else Theme.colors.inactive

    // The same corner radius shapes both the stroke and the clip, so the content stays inside the
    // rounded border.
    val inputModifier = b_2.d(
        O.l_2.g(
            p1_2.i(p1_2.u(modifier, paddingVertical), paddingHorizontal),
            BorderStroke(elementShape, borderColor),
            RoundedCornerShape(Theme.dimens.cornerRadius)
        ).clip(
            RoundedCornerShape(Theme.dimens.cornerRadius)
        ),
        outlineColor
    )

    if (state == NumericInputState.default) {
        Box(
            modifier = inputModifier,
            contentAlignment = Alignment.TopStart
        ) {
            if (state == NumericInputState.default) {
                AnimatedBorder(isFocused, state.focusedContentColor)
            }

            numericInputTextField(
                onValueChanged = onValueChanged,
                onFocusChanged = onFocusChanged,
                focusRequester = focusRequester,
                state = state,
                textStyle = textStyle,
                dense = dense,
                outlined = outlined,
                enabled = enabled,
                readOnly = readOnly,
                placeholder = placeholder,
            )
        }
    } else {
        // Here the frame modifier is given to the text field itself rather than to a wrapping Box.
        numericInputTextField(
            onValueChanged = onValueChanged,
            onFocusChanged = onFocusChanged,
            focusRequester = focusRequester,
            state = state,
            textStyle = textStyle,
            dense = dense,
            outlined = outlined,
            enabled = enabled,
            readOnly = readOnly,
            modifier = inputModifier,
            placeholder = placeholder,
        )
    }
}
