package app.ui.textfield

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import app.theme.Theme
import app.textfield.CurrencyAmountTextField
import app.textfield.IbanTextField
import app.textfield.NormalTextField
import app.textfield.PasswordTextField
import app.ui.textfield.core.TextFieldParams
import formatting.InputFormatter
import validation.Validator

/**
 * Builds one shared TextFieldParams and picks the field variant from fieldType. When
 * isEnabledBackground is true and no color is given, the background defaults to transparent;
 * otherwise it uses the theme surface color.
 */
@Composable
fun TextField(
    label: String?,
    onValueChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    modifierTextField: Modifier = Modifier,
    value: String,
    valueTextStyle: TextStyle = Theme.typography.body,
    labelTextStyle: TextStyle = Theme.typography.caption,
    placeholderTextStyle: TextStyle = Theme.typography.body,
    placeholder: String? = null,
    helperTextStyle: TextStyle = Theme.typography.body,
    validator: Validator? = null,
    inputFormatter: InputFormatter? = null,
    transformation: VisualTransformation = VisualTransformation.None,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = false,
    helperText: String? = null,
    showErrorMessage: Boolean = true,
    isBorderless: Boolean = false,
    validationRules: Map<() -> Boolean, String>? = null,
    errorMessage: String? = null,
    iconButtonResRight: Int? = null,
    iconButtonResRightSecond: Int? = null,
    showRevealButton: Boolean = false,
    fieldType: FieldType = FieldType.Normal,
    @DrawableRes iconRes: Int? = null,
    @DrawableRes iconResSecond: Int? = null,
    onClick: (() -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    isEnabledBackground: Boolean = false,
    color: Color = if (isEnabledBackground) Color.Transparent else Theme.colors.surface,
    colorValue: RoundedCornerShape = RoundedCornerShape(Theme.dimensions.cornerRadius),
    contentPadding: PaddingValues? = null
) {
    // A null placeholder stays null rather than becoming an empty AnnotatedString.
    val placeholderEntity = placeholder?.let {
        AnnotatedString(it)
    }
    // A read-only field is passed on as not enabled.
    val isEnabled = enabled && !readOnly

    // onFocusChanged is always null here, so callers of this function cannot observe focus
    // changes. readOnly is still passed as its own flag next to the combined enabled value, so a
    // read-only field arrives as enabled = false, readOnly = true.
    val params = TextFieldParams(
        modifier = modifier,
        modifierTextField = modifierTextField,
        valueTextStyle = valueTextStyle,
        label = label,
        labelTextStyle = labelTextStyle,
        placeholderTextStyle = placeholderTextStyle,
        placeholder = placeholderEntity,
        helperTextStyle = helperTextStyle,
        enabled = isEnabled,
        readOnly = readOnly,
        singleLine = singleLine,
        helperText = helperText,
        showErrorMessage = showErrorMessage,
        isBorderless = isBorderless,
        validationRules = validationRules,
        errorMessage = errorMessage,
        iconButtonResRight = iconButtonResRight,
        iconButtonResRightSecond = iconButtonResRightSecond,
        showRevealButton = showRevealButton,
        validator = validator,
        inputFormatter = inputFormatter,
        transformation = transformation,
        color = color,
        colorValue = colorValue,
        isEnabledBackground = isEnabledBackground,
        contentPadding = contentPadding,
        iconRes = iconRes,
        iconResSecond = iconResSecond,
        onClick = onClick,
        content = content,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        onFocusChanged = null,
        onValueChanged = onValueChanged
    )

    when (fieldType) {
        is FieldType.Normal -> {
            NormalTextField(value, params)
        }
        is FieldType.CurrencyAmount -> {
            // Currency, locale, symbol display, decimal places and maximum length come from the
            // CurrencyAmount type, not from params. The same label and validation settings are
            // shared by every variant.
            CurrencyAmountTextField(
                value,
                params,
                fieldType.currency,
                fieldType.locale,
                fieldType.showCurrencySymbol,
                fieldType.decimalPlaces,
                fieldType.maxLength
            )
        }
        is FieldType.Iban2 -> {
            IbanTextField(value, params)
        }
        is FieldType.Password -> {
            // The reveal toggle comes from the Password field type itself. The showRevealButton
            // parameter reaches the field only through params.
            PasswordTextField(value, params, fieldType.showRevealButton)
        }
    }
}
