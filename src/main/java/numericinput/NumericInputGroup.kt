/*
 * Lays out a row of single-character input boxes, one per digit, and keeps each box's entry in a
 * list indexed by box. Each edit is stored at its box's index, and the entries are joined into one
 * string. That string goes to onValueChange only when it differs from the last one sent. Focus
 * moves forward after a non-empty entry and back on Backspace. In the loading state each box also
 * gets an alpha from animationLoadingStates.
 */
package numericinput

import android.os.SystemClock
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.theme.Theme
import numericinput2.NumericInput
import numericinput2.animationLoadingStates

@Composable
fun NumericInputGroup(
    digits: Int,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    spacing: Dp = Theme.dimens.numericInputSpacing,
    color: Color = Theme.colors.numericInputColor,
    textStyle: TextStyle = Theme.typography.numericInputText,
    state: NumericInputState? = NumericInputState.default,
    isLoading: Boolean = false,
    isEnabled: Boolean = true,
    isReadOnly: Boolean = false,
    isHidden: Boolean = false,
) {
    // Sized from digits on first composition. Each slot holds the text of the box at that index
    // and starts empty.
    val values = remember { mutableStateListOf(*Array(digits) { "" }) }
    val focusRequesters = remember { List(digits) { FocusRequester() } }
    // Time of the last backspace-triggered focus move, used to debounce key repeats
    var keyTime by remember { mutableLongStateOf(0) }
    // The last joined string passed to onValueChange, so an edit that leaves the joined text
    // unchanged is not reported again.
    var text by remember { mutableStateOf("") }

    val animations = if (state == NumericInputState.loading) {
        animationLoadingStates(digits)
    } else {
        null
    }

    // Keyed on Unit, so this runs once after the first composition and focuses the first box only
    // while it is still empty.
    LaunchedEffect(Unit) {
        if (values[0].isEmpty()) focusRequesters[0].requestFocus()
    }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(space = spacing, alignment = Alignment.CenterHorizontally),
        modifier = modifier.fillMaxWidth(),
    ) {
        repeat(digits) { index ->
            val alpha = animations?.get(index)
            val focusModifier = Modifier
                .onKeyEvent {
                    // Example: a Backspace at 1000 ms moves focus and stores 1000. Another at 1050
                    // is skipped because 50 is not over 100, while one at 1150 moves focus again.
                    if (it.key == Key.Backspace &&
                        SystemClock.elapsedRealtime() - keyTime > 100
                    ) {
                        // The first box has no box before it, so Backspace there moves nothing and
                        // leaves keyTime unchanged.
                        if (index > 0) {
                            focusRequesters[index - 1].requestFocus()
                            keyTime = SystemClock.elapsedRealtime()
                        }
                    }
                    // Returning false leaves the event unconsumed, so it keeps propagating to
                    // other key handlers.
                    false
                }
                .then(alpha?.let { Modifier.alpha(it.value) } ?: Modifier)

            NumericInput(
                modifier = focusModifier,
                color = color,
                textStyle = textStyle,
                state = state,
                isLoading = isLoading,
                isEnabled = isEnabled,
                isReadOnly = isReadOnly,
                isHidden = isHidden,
                focusRequester = focusRequesters[index],
                text = values[index],
                onValueChange = { newChar ->
                    values[index] = newChar
                    val updatedText = values.joinToString(separator = "")
                    if (updatedText != text) {
                        text = updatedText
                        onValueChange(updatedText)
                    }
                    if (index < digits - 1 && newChar.isNotEmpty()) {
                        focusRequesters[index + 1].requestFocus()
                    }
                }
            )
        }
    }
}
