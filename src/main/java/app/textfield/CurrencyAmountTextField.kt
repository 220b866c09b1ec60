/*
 * Wraps coreTextField for entering decimal currency amounts. It reads the decimal separator from a
 * default-locale DecimalFormat and picks a validator and visual transformation pair and an input
 * formatter. It runs the placeholder through that same formatter and transformation, then forwards
 * everything with a decimal keyboard. Focus is tracked locally so the transformation can be
 * dropped for a blank, unfocused field, and the caller's focus callback is still invoked.
 */
package app.textfield

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

import java.text.DecimalFormat

import validation.DecimalValidator

import formatter.DecimalInputFormatter

import transformation.AmountAlignment

@Composable
fun CurrencyAmountTextField(
    value: String,
    params: CoreTextFieldParams,
    currencySymbol: String?,
    currencySymbolAlign: AmountAlignment.Alignment,
    placeholder: String?,
    maxIntegerDigits: Int,
    maxDecimalDigits: Int,
) {
    val decimalFormat = DecimalFormat()
    // Because the separator comes from the default locale, a locale that writes decimals with a
    // comma makes the validator, formatter and alignment all expect a comma.
    val decimalSeparator = decimalFormat.decimalFormatSymbols.decimalSeparator
    // Remembered across recompositions and overwritten with each focus change, so it holds the
    // latest reported focus state.
    var wasFocused by remember { mutableStateOf(false) }

    val currencyAlign = AmountAlignment(currencySymbolAlign, decimalFormat, currencySymbol)

    // A caller's input filter comes without a transformation; otherwise a decimal validator is
    // paired with the configured transformation, falling back to the currency alignment.
    val (validator, visualTransformation) = params.let { params ->
        params.inputFilter?.let { it to VisualTransformation.None } ?: (DecimalValidator(
            maxIntegerDigits = maxIntegerDigits,
            maxDecimalDigits = maxDecimalDigits,
            decimalSeparator = decimalSeparator
        ) to (params.visualTransformation.takeIf { it != VisualTransformation.None } ?: currencyAlign))
    }

    // A formatter supplied by the caller takes precedence over the separator-aware default.
    val inputFormatter = params.inputFormatter ?: DecimalInputFormatter(decimalSeparator)

    // Only an empty value gets a formatted placeholder, so the hint looks like an amount typed in
    // and then aligned with the same transformation.
    val formattedPlaceholder = placeholder?.takeIf { value.isEmpty() }?.let { placeholderText ->
        val format = inputFormatter.format(TextFieldValue(placeholderText)).text
        visualTransformation.filter(AnnotatedString(format)).text.text
    }

    coreTextField(
        value = value,
        params = params.copy(
            placeholder = formattedPlaceholder ?: params.placeholder,
            inputFilter = validator,
            inputFormatter = inputFormatter,
            // A blank field that was never focused is shown without transformation
            visualTransformation = when {
                // The value is checked with isBlank, so a whitespace-only value also counts as
                // blank here.
                wasFocused.not() && value.isBlank() -> VisualTransformation.None
                else -> visualTransformation
            },
            keyboardOptions = params.keyboardOptions.copy(keyboardType = KeyboardType.Decimal),
            onFocusChanged = { isFocus ->
                wasFocused = isFocus
                params.onFocusChanged?.invoke(isFocus)
            },
            onValueChanged = params.onValueChanged
        )
    )
}
