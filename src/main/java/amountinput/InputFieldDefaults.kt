package amountinput

import androidx.compose.ui.text.input.VisualTransformation

/** Defaults of the text input fields: the entered text is shown as it is. */
object InputFieldDefaults {
    fun visualTransformation(): VisualTransformation = DefaultStyles.typography
}
