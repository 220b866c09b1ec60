/*
 * Wraps coreTextField for IBAN entry. It defaults to alphanumeric validation and IBAN formatting,
 * and always applies the IBAN visual transformation.
 */
package app.textfield

import androidx.compose.runtime.Composable

import validation.AlphanumericValidator

import formatter.IbanInputFormatter

import transformation.IbanVisualTransformation

@Composable
fun IbanTextField(value: String, params: CoreTextFieldParams) {
    // Unlike the filter and formatter, any transformation in params is replaced by this one.
    val visualTransformation = IbanVisualTransformation()
    // The caller's input filter and formatter override these defaults.
    val inputFilter = params.inputFilter ?: AlphanumericValidator()
    val inputFormatter = params.inputFormatter ?: IbanInputFormatter()

    coreTextField(
        value = value,
        params = params.copy(
            inputFilter = inputFilter,
            inputFormatter = inputFormatter,
            visualTransformation = visualTransformation
        )
    )
}
