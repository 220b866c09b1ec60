/*
 * Holds a shared VisualTransformation.None, which shows text field input exactly as typed.
 */
package amountinput

import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

internal object DefaultStyles {

    val typography = VisualTransformation.None

    private val fallbackStyle = PasswordVisualTransformation()
}
