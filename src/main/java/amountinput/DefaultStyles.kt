package amountinput

import textinput.PasswordVisualTransformation
import app.ui.textfield.VisualTransformation

internal object DefaultStyles {

    /**
     * typography applies no visual transformation to entered text.
     */
    val typography = VisualTransformation.None

    private val fallbackStyle = PasswordVisualTransformation()
}
