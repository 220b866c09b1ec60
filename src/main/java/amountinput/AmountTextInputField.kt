/*
 * Renders a single-line amount entry field that keeps its own TextFieldValue, reformats each edit
 * through an AmountFormatter and reports the parsed decimal to the caller as a string. Each edit
 * goes through isEmptyOrZero, formatter.filter and AmountTextConverter.toDecimal, and only results
 * below one billion update both the caller and the field's state. Focus from the shared
 * interaction source adds a border, and the supporting text can show a character counter. The
 * field also runs with local selection colors and a replaced text toolbar.
 */
package amountinput

import amountformat.AmountFormatter
import amountformat.AmountTextConverter
import amountformat.DefaultAmountFormatter
import amountformat.EmptyTextToolbar
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import app.ui.input2.InputSupportingText
import app.ui.input2.PlaceholderView
import java.math.BigDecimal
import ui2.Theme

/**
 * The value parameter only seeds the field's state; afterwards the shown text comes from that
 * state, and each accepted edit is reported as BigDecimal.toString() output.
 */
@Composable
fun AmountTextInputField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String? = null,
    supportingText: String? = null,
    showCounter: Boolean = false,
    trailingIcon: (@Composable () -> Unit)? = null,
    visualTransformation: VisualTransformation = AmountVisualTransformation.create(),
    formatter: AmountFormatter = DefaultAmountFormatter(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    maxLines: Int = Int.MAX_VALUE,
    maxLength: Int = Int.MAX_VALUE,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    isError: Boolean = false,
) {
    // remember has no key, so this state is built on first composition only, and a later change to
    // value from the caller does not replace the text shown.
    var textFieldValueState by remember {
        // The caret offset is the length of the raw value, not of the converted text.
        mutableStateOf(
            TextFieldValue(
                text = AmountTextConverter.toText(value),
                selection = TextRange(value.length, value.length),
            ),
        )
    }

    // Read as State, so focus changes recompose the Box and toggle its border.
    val focused: Boolean = interactionSource.collectIsFocusedAsState().value

    InputSupportingText(
        text = supportingText,
        counter = if (showCounter) {
            // The counter counts the field text, and maxLength is used only as its limit.
            Pair(
                textFieldValueState.text.length,
                maxLength,
            )
        } else {
            // Without a counter, InputSupportingText receives null for it.
            null
        },
        isError = isError,
        content = {
            Box(
                modifier = modifier.fillMaxWidth().then(
                    if (focused) {
                        // The border color follows isError through boxStrokeColor, and the corner
                        // radius matches the clip applied to the TextField.
                        Modifier.border(
                            BorderStroke(app.theme.Theme.dimens.borderWidth, boxStrokeColor(isError)),
                            RoundedCornerShape(Theme.dimens.cornerRadius),
                        )
                    } else {
                        Modifier
                    },
                ),
            ) {
                // Both locals apply only inside this block: the selection background is the theme
                // color at half alpha, and LocalTextToolbar is replaced by EmptyTextToolbar for
                // this field.
                CompositionLocalProvider(
                    LocalTextSelectionColors provides TextSelectionColors(
                        handleColor = Theme.colors.selectionHandle,
                        backgroundColor = Theme.colors.selectionBackground.copy(alpha = 0.5f),
                    ),
                    LocalTextToolbar provides EmptyTextToolbar,
                ) {
                    // singleLine is true, so TextField ignores maxLines.
                    TextField(
                        value = textFieldValueState,
                        onValueChange = { referenceValue ->
                            val formatted = formatter.filter(
                                if (referenceValue.isEmptyOrZero()) {
                                    ""
                                } else {
                                    // The previous field text goes in as the second argument, so
                                    // the formatter can judge the edit against it. Empty or
                                    // zero-led input is filtered as empty text, so "05" becomes
                                    // "".
                                    referenceValue.text
                                },
                                textFieldValueState.text,
                            )
                            val newValue = AmountTextConverter.toDecimal(formatted)
                            // Amounts of one billion or more are rejected
                            if (newValue < BigDecimal.valueOf(1_000_000_000.0)) {
                                // The caller receives the decimal parsed from the formatter's
                                // output, and the field keeps that formatted text. A rejected
                                // edit skips both this call and the state update, so the field
                                // keeps its previous text.
                                onValueChange.invoke(newValue.toString())

                                // Empty or zero-led input clears the field whatever the formatter
                                // returned, while the caller still got the decimal parsed from
                                // that output.
                                textFieldValueState = if (referenceValue.isEmptyOrZero()) {
                                    referenceValue.copy(text = "")
                                } else {
                                    // copy keeps referenceValue's selection and composition, so
                                    // the caret keeps the offsets the edit produced even when
                                    // formatting changes the text length.
                                    referenceValue.copy(text = formatted)
                                }
                            }
                        },
                        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(Theme.dimens.cornerRadius)),
                        enabled = enabled,
                        readOnly = readOnly,
                        textStyle = Theme.typography.input,
                        label = {
                            LabelView(label, enabled, isError, interactionSource)
                        },
                        placeholder = {
                            PlaceholderView(placeholder)
                        },
                        trailingIcon = trailingIcon,
                        isError = isError,
                        visualTransformation = visualTransformation,
                        keyboardOptions = keyboardOptions,
                        keyboardActions = keyboardActions,
                        singleLine = true,
                        maxLines = maxLines,
                        interactionSource = interactionSource,
                        colors = defaultTextFieldColors(),
                    )
                }
            }
        },
    )
}

/**
 * Text that is "0" or begins with '0' followed by a digit counts here.
 */
private fun TextFieldValue.isEmptyOrZero(): Boolean {
    // Empty text counts by the first test. For "0", getOrNull(1) is null and null != false is
    // true, so it counts. "05" counts because '5' is a digit. "0.5" does not count, since '.' is
    // not a digit and false != false is false.
    return text.isEmpty() || (text.startsWith("0") && text.getOrNull(1)?.isDigit() != false)
}
