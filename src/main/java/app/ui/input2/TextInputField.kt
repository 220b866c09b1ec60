/*
 * Wraps BaseTextInputField with this module's defaults, forwarding the value, change callback,
 * label, placeholder, supporting text, state flags, keyboard settings and line and length limits
 * unchanged. The only renamed argument is icon, which is supplied as the base field's trailing
 * icon.
 */
package app.ui.input2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import amountinput.BaseTextInputField
import amountinput.InputFieldDefaults
import androidx.compose.ui.text.input.VisualTransformation as i0_2
import androidx.compose.foundation.text.KeyboardActions as R0_2
import androidx.compose.foundation.text.KeyboardOptions as S0_2
/**
 * By default the field is disabled unless isEnabled is true, and read-only is off. maxLines and
 * maxLength default to Int.MAX_VALUE, so no practical limit applies, and a null onValueChange is
 * passed on as null.
 */
@Composable
internal fun TextInputField(
    value: String,
    modifier: Modifier = Modifier,
    onValueChange: ((String) -> Unit)? = null,
    label: String? = null,
    placeholder: String? = null,
    supportingText: String? = null,
    isEnabled: Boolean = false,
    isError: Boolean = false,
    icon: (@Composable () -> Unit)? = null,
    showClearIcon: Boolean = true,
    isMultiline: Boolean = false,
    visualTransformation: i0_2 = InputFieldDefaults.visualTransformation(),
    keyboardOptions: S0_2 = S0_2.Default,
    keyboardActions: R0_2 = R0_2.Default,
    isReadOnly: Boolean = false,
    isSingleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    maxLength: Int = Int.MAX_VALUE,
    showLabel: Boolean = false,
) {
    // The shape is left to the base field's default.
    BaseTextInputField(
        value = value,
        modifier = modifier,
        onValueChange = onValueChange,
        label = label,
        placeholder = placeholder,
        supportingText = supportingText,
        isEnabled = isEnabled,
        isError = isError,
        trailingIcon = icon,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        isReadOnly = isReadOnly,
        isSingleLine = isSingleLine,
        maxLines = maxLines,
        maxLength = maxLength,
        showClearIcon = showClearIcon,
    )
}
