package app.textfield

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.res.values.DrawableRes

/** A plain text field: the core field with the caller's settings as they are. */
@Composable
fun NormalTextField(value: String, params: CoreTextFieldParams) {
    coreTextField(value = value, params = params)
}

/**
 * A password field: the text shows as dots and the keyboard is the password keyboard. With
 * showRevealButton the trailing button shows and hides the text.
 */
@Composable
fun PasswordTextField(value: String, params: CoreTextFieldParams, showRevealButton: Boolean) {
    var revealed by remember { mutableStateOf(false) }
    coreTextField(
        value = value,
        params = params.copy(
            visualTransformation = if (revealed) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = params.keyboardOptions.copy(keyboardType = KeyboardType.Password),
            iconButtonResRight = if (showRevealButton) DrawableRes.ic_password_reveal else params.iconButtonResRight,
            onClickIconButtonRight = if (showRevealButton) ({ revealed = !revealed }) else params.onClickIconButtonRight,
        )
    )
}
