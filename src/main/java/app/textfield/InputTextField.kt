/*
 * Builds a Material 3 filled text field from BasicTextField wrapped in TextFieldDefaults'
 * DecorationBox and Container, with the inner padding and the indicator thickness open to the
 * caller. One remembered MutableInteractionSource goes to the BasicTextField, the DecorationBox
 * and the Container, so focus reported by the editor drives the label and indicator colours. The
 * text and cursor colours are picked here from colors, because BasicTextField draws text only in
 * the colour given in its style.
 */
package app.textfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/**
 * The editable part of coreTextField: a filled Material text field whose inner padding can be set.
 * A borderless field draws no indicator line; without contentPadding the Material padding for a
 * field with or without a label applies.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun InputTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    textStyle: TextStyle,
    label: (@Composable () -> Unit)?,
    placeholder: (@Composable () -> Unit)?,
    leadingIcon: (@Composable () -> Unit)?,
    trailingIcon: (@Composable () -> Unit)?,
    isError: Boolean,
    visualTransformation: VisualTransformation,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    maxLines: Int,
    colors: TextFieldColors,
    isBorderless: Boolean,
    contentPadding: PaddingValues?,
) {
    // remember keeps one source across recompositions. A new one each time would drop the focus
    // and press state that the decoration and the container read.
    val interactionSource = remember { MutableInteractionSource() }
    // When maxLines is 1, the editor becomes a single line that scrolls sideways, and the
    // decoration gets the same flag so its layout matches. Any other value lets the text wrap up
    // to maxLines.
    val singleLine = maxLines == 1
    // Disabled wins over error, and error wins over the normal state, so a disabled field with
    // isError set still shows disabledTextColor. focusedTextColor is used whether or not the field
    // has focus.
    val textColor = when {
        !enabled -> colors.disabledTextColor
        isError -> colors.errorTextColor
        else -> colors.focusedTextColor
    }
    // merge lets the computed colour replace any colour in the caller's textStyle while keeping
    // its other attributes. The cursor turns to errorCursorColor whenever isError is set.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle.merge(TextStyle(color = textColor)),
        cursorBrush = SolidColor(if (isError) colors.errorCursorColor else colors.cursorColor),
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        interactionSource = interactionSource,
        singleLine = singleLine,
        maxLines = maxLines,
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = value.text,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = singleLine,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                isError = isError,
                label = label,
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                colors = colors,
                contentPadding = contentPadding ?: if (label == null) {
                    // A non-null contentPadding is used as given, even when there is a label. Only
                    // when it is null does the presence of a label choose between the two Material
                    // defaults.
                    TextFieldDefaults.contentPaddingWithoutLabel()
                } else {
                    TextFieldDefaults.contentPaddingWithLabel()
                },
                container = {
                    TextFieldDefaults.Container(
                        enabled = enabled,
                        isError = isError,
                        interactionSource = interactionSource,
                        colors = colors,
                        shape = TextFieldDefaults.shape,
                        focusedIndicatorLineThickness = if (isBorderless) 0.dp else TextFieldDefaults.FocusedIndicatorThickness,
                        unfocusedIndicatorLineThickness = if (isBorderless) 0.dp else TextFieldDefaults.UnfocusedIndicatorThickness,
                    )
                },
            )
        },
    )
}
