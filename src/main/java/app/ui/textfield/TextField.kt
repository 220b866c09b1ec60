package app.ui.textfield

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.theme.Theme
import app.textfield.CoreTextFieldParams
import app.textfield.CurrencyAmountTextField
import app.textfield.IbanTextField
import app.textfield.NormalTextField
import app.textfield.PasswordTextField
import formatting.InputFormatter
import validation.Validator

/**
 * Builds one shared CoreTextFieldParams and picks the field variant from visualTransformation.
 * supportingText is the helper text below the field; with isError the field is marked, and
 * errorMessage, or else the first of validationRules whose check is true, shows below it. A
 * maxLength caps the input, and isCounterVisible shows the count against it. iconButtonResRight
 * is a trailing button that calls onIconButtonRightClick. A non-null error marks the field and
 * shows below it like errorMessage. When
 * isEnabledBackground is true and no color is given, the background defaults to transparent;
 * otherwise it uses the theme surface color.
 */
@Composable
fun TextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    modifierTextField: Modifier = Modifier,
    label: String? = null,
    placeholder: String? = null,
    supportingText: String? = null,
    isError: Boolean = false,
    errorMessage: String? = null,
    showErrorMessage: Boolean = true,
    validationRules: Map<() -> Boolean, String>? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = false,
    maxLines: Int? = null,
    maxLength: Int? = null,
    isCounterVisible: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.Normal,
    textStyle: TextStyle = Theme.typography.body,
    labelTextStyle: TextStyle = Theme.typography.caption,
    placeholderTextStyle: TextStyle = Theme.typography.body,
    validator: Validator? = null,
    inputFormatter: InputFormatter? = null,
    isBorderless: Boolean = false,
    @DrawableRes iconButtonResRight: Int? = null,
    @DrawableRes iconButtonResRightSecond: Int? = null,
    onIconButtonRightClick: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    onFocusChanged: ((Boolean) -> Unit)? = null,
    isEnabledBackground: Boolean = false,
    color: Color = if (isEnabledBackground) Color.Transparent else Theme.colors.surface,
    shape: RoundedCornerShape = RoundedCornerShape(Theme.dimens.cornerRadius),
    contentPadding: PaddingValues? = null,
    inputModifier: Modifier = modifierTextField,
    error: String? = null,
    showCounter: Boolean = isCounterVisible,
    onTrailingIconClick: (() -> Unit)? = onIconButtonRightClick,
) {
    // A read-only field is passed on as not enabled; one with onClick stays clickable, and keeps
    // its text colour.
    val isEnabled = enabled && !readOnly

    val params = CoreTextFieldParams(
        modifier = modifier,
        modifierTextField = inputModifier,
        valueTextStyle = textStyle,
        label = label,
        labelTextStyleSmall = labelTextStyle,
        labelTextStyleLarge = textStyle,
        placeholder = placeholder,
        placeholderTextStyle = placeholderTextStyle,
        enabled = isEnabled,
        clickable = onClick != null,
        selected = false,
        errorMessage = errorMessage ?: error,
        showErrorMessage = showErrorMessage,
        hasError = isError || error != null,
        validations = validationRules,
        helperText = supportingText,
        maxCharacters = maxLength,
        maxLines = if (singleLine) 1 else maxLines,
        showCounter = showCounter,
        inputFilter = validator,
        inputFormatter = inputFormatter,
        visualTransformation = androidx.compose.ui.text.input.VisualTransformation.None,
        background = color,
        roundedCornerShape = shape,
        borderless = isBorderless,
        contentPadding = contentPadding,
        iconButtonResRight = iconButtonResRight,
        iconButtonResRightSecond = iconButtonResRightSecond,
        onClickIconButtonRight = onTrailingIconClick,
        accessoryLeft = content,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        onFocusChanged = onFocusChanged,
        onValueChanged = onValueChange
    )

    when (visualTransformation) {
        is VisualTransformation.Normal -> {
            NormalTextField(value, params)
        }
        is VisualTransformation.CurrencyAmount -> {
            // Currency symbol and its side, the placeholder of a zero amount and the digit limits
            // come from the CurrencyAmount type, not from params. The same label and validation
            // settings are shared by every variant.
            CurrencyAmountTextField(
                value,
                params,
                visualTransformation.currencySymbol,
                visualTransformation.currencySymbolAlign,
                visualTransformation.zeroAmountPlaceholder,
                visualTransformation.maxIntegerDigitsCount,
                visualTransformation.maxDecimalDigitsCount
            )
        }
        is VisualTransformation.Iban -> {
            IbanTextField(value, params)
        }
        is VisualTransformation.Password -> {
            // The reveal toggle comes from the Password type itself.
            PasswordTextField(value, params, visualTransformation.showRevealButton)
        }
    }
}
