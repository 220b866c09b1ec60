package formatting

import androidx.compose.ui.text.input.TextFieldValue

/** Reshapes what the user typed into a text field before the field checks and reports it. */
interface InputFormatter {
    fun format(value: TextFieldValue): TextFieldValue
}
