package app.textfield

import androidx.compose.runtime.Composable

import validation.AlphanumericValidator

import formatter.IbanInputFormatter

import transformation.IbanVisualTransformation

@Composable
fun IbanTextField(value: String, params: CoreTextFieldParams) {
    // Always the IBAN transformation; any transformation in params is replaced.
    val visualTransformation = IbanVisualTransformation()
    // Caller validations and formatter override these defaults.
    val validations = params.validations ?: AlphanumericValidator()
    val inputFormatter = params.inputFormatter ?: IbanInputFormatter()

    coreTextField(
        value = value,
        params = params.copy(
            validations = validations,
            inputFormatter = inputFormatter,
            visualTransformation = visualTransformation
        )
    )
}
