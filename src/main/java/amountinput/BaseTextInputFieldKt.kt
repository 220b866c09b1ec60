/*
 * Renders a themed text field inside supporting text, with an optional character counter and an
 * outline drawn while focused. BaseTextInputField keeps its own TextFieldValue, seeded from value
 * with the cursor at the end. Each edit passes through normalizeTextValue, is dropped if it
 * exceeds maxLength, and otherwise is stored and reported through onValueChange. The trailing slot
 * shows either ClearInputFieldIcon, which empties the state, or the caller's icon. The box outline
 * and LabelView read focus from the same interaction source that is handed to the TextField.
 */
package amountinput

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import app.res.values.DrawableRes
import app.ui.input2.InputSupportingText
import app.ui.input2.PlaceholderView
import com.solvevia.banking.uilibrary.compose.util.conditional
import com.solvevia.banking.uilibrary.compose.util.noRippleClickable
import ui2.Theme

@Composable
fun BaseTextInputField(
    value: String,
    modifier: Modifier = Modifier,
    onValueChange: ((String) -> Unit)? = null,
    label: String? = null,
    placeholder: String? = null,
    supportingText: String? = null,
    showCharacterCount: Boolean = false,
    showClearIcon: Boolean = false,
    trailingIcon: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = InputFieldDefaults.visualTransformation(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    focusRequest: Boolean = false,
    isSingleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    maxLength: Int = Int.MAX_VALUE,
    isEnabled: Boolean = true,
    isReadOnly: Boolean = false,
    isError: Boolean = false,
) {

    // The state is remembered once, so a later change to value from the caller does not replace
    // the shown text; only edits and the clear action update it. For "abc" the cursor starts at
    // selection 3..3.
    var textState by remember { mutableStateOf(TextFieldValue(value, TextRange(value.length, value.length))) }
    val isFocused = interactionSource.collectIsFocusedAsState().value
    val focusRequester = remember { FocusRequester() }
    if (focusRequest) {
        // Keyed on Unit, this runs once each time the branch enters composition with focusRequest
        // true. It relies on the focusRequester modifier attached to the TextField below.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }

    // A pair of current length and limit, for example 12 to 40; with the default maxLength the
    // second value is Int.MAX_VALUE.
    val counter = if (showCharacterCount) textState.text.length to maxLength else null

    InputSupportingText(
        text = supportingText,
        counter = counter,
        isError = isError,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    // Focused fields get an outline around the box
                    .conditional(isFocused) {
                        // Uses the same corner radius as the TextField clip, so the outline
                        // follows the clipped shape.
                        border(
                            BorderStroke(app.theme.Theme.dimens.borderWidth, Theme.colors.outline),
                            RoundedCornerShape(Theme.dimens.cornerRadius)
                        )
                    }
            ) {
                // Overrides selection handle and highlight colors for this field only; the
                // highlight is drawn at half alpha.
                CompositionLocalProvider(
                    LocalTextSelectionColors provides TextSelectionColors(
                        handleColor = Theme.colors.selectionHandle,
                        backgroundColor = Theme.colors.selectionBackground.copy(alpha = 0.5f)
                    )
                ) {
                    TextField(
                        value = textState,
                        onValueChange = {
                            val newText = normalizeTextValue(isSingleLine, it)
                            if (newText.text.length <= maxLength) {
                                // An edit that would exceed maxLength is dropped whole, not
                                // truncated. With maxLength 5 and "abcd", pasting "xy" gives
                                // "abcdxy", six characters, so the state stays "abcd". Normalizing
                                // first means line breaks removed in single-line mode do not count
                                // toward the limit.
                                textState = newText
                                // The callback receives the normalized text, not the raw input.
                                onValueChange?.invoke(textState.text)
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(Theme.dimens.cornerRadius))
                            .focusRequester(focusRequester),
                        enabled = isEnabled,
                        readOnly = isReadOnly,
                        textStyle = Theme.typography.input,
                        label = {
                            LabelView(label, isEnabled, isError, interactionSource)
                        },
                        placeholder = {
                            PlaceholderView(placeholder)
                        },
                        trailingIcon = {
                            when {
                                // When showClearIcon is true, the caller's trailingIcon is never
                                // shown.
                                showClearIcon -> {
                                    ClearInputFieldIcon(
                                        showIcon = textState.text.isNotEmpty(),
                                        isError = isError
                                    ) {
                                        // A fresh TextFieldValue also resets the selection to
                                        // 0..0, and the caller is told of the empty string.
                                        textState = TextFieldValue("")
                                        onValueChange?.invoke("")
                                    }
                                }

                                else -> {
                                    trailingIcon?.invoke()
                                }
                            }
                        },
                        isError = isError,
                        visualTransformation = visualTransformation,
                        keyboardOptions = keyboardOptions,
                        keyboardActions = keyboardActions,
                        singleLine = isSingleLine,
                        maxLines = maxLines,
                        interactionSource = interactionSource,
                        colors = defaultTextFieldColors(),
                    )
                }
            }
        },
        modifier = modifier
    )
}

/**
 * Chooses the error icon before the clear icon, so isError shows an icon even for empty text, and
 * tapping it still runs onClick. With neither flag set, nothing is drawn. The icon is tinted with
 * the error color when isError is set and the outline color otherwise, has trailing padding of
 * endSpace, and is clickable without a ripple.
 */
@Composable
private fun ClearInputFieldIcon(
    showIcon: Boolean,
    endSpace: Dp = Theme.dimens.iconSpacing,
    isError: Boolean = false,
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null,
) {

    val clearIconRes = when {
        isError -> DrawableRes.ic_message_error
        showIcon -> DrawableRes.ic_clear_text
        else -> null
    }

    clearIconRes?.let {
        Icon(
            painterResource(id = it),
            contentDescription = contentDescription,
            modifier = Modifier
                .padding(end = endSpace)
                .noRippleClickable { onClick?.invoke() },
            tint = if (isError) Theme.colors.error else Theme.colors.outline
        )
    }
}


/**
 * Takes its base color from defaultTextFieldColors for the enabled, error and focus state, but
 * uses errorLabel when the field is both in error and focused. A null text draws nothing.
 */
@Composable
fun LabelView(text: String?, isEnabled: Boolean, isError: Boolean, interactionSource: MutableInteractionSource) {
    val isFocused by interactionSource.collectIsFocusedAsState()
    val labelColor = defaultTextFieldColors().labelColor(isEnabled, isError, interactionSource).value
    text?.let {
        Text(text = text,
            color = if (isError && isFocused) Theme.colors.errorLabel else labelColor)
    }
}


/**
 * Picks the error color for an error state and the outline color otherwise.
 */
@Composable
fun boxStrokeColor(isError: Boolean) = if (isError) Theme.colors.error else Theme.colors.outline

// Single-line input drops all line breaks
fun normalizeTextValue(isSingleLine:Boolean,textFieldValue: TextFieldValue):TextFieldValue{
    if (isSingleLine) {
        // lines() splits on \n, \r\n and \r, and joining with "" adds no spaces, so "ab\ncd"
        // becomes "abcd". copy keeps the selection and composition ranges of the incoming value.
        val newValue = textFieldValue.text.lines().joinToString("")
        return textFieldValue.copy(text = newValue)
    }

    // Multi-line input is passed through unchanged.
    return textFieldValue

}
