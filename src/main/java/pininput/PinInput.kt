package pininput

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.theme.Theme

/** Where a PIN entry stands: open for digits, being checked, or accepted. */
enum class PinInputFieldState { Enabled, Loading, Completed }

/**
 * A masked entry of up to [pinLength] digits; every change hands the digits entered so far to
 * [onValueEntered]. Only an [PinInputFieldState.Enabled] entry takes input.
 */
@Composable
fun PinInput(
    pinLength: Int,
    onValueEntered: (String) -> Unit,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    state: PinInputFieldState = PinInputFieldState.Enabled,
) {
    var value by remember { mutableStateOf("") }
    BasicTextField(
        value = value,
        onValueChange = { input ->
            value = input.filter { it.isDigit() }.take(pinLength)
            onValueEntered(value)
        },
        modifier = modifier.testTag("PinInput"),
        enabled = state == PinInputFieldState.Enabled,
        textStyle = Theme.typography.headlineSmall.copy(color = if (isError) Theme.colors.textError else Theme.colors.textPrimary),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        visualTransformation = PasswordVisualTransformation(),
        singleLine = true,
    )
}
