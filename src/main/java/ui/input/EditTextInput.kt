package ui.input

import android.text.InputType
import android.widget.EditText

/** Keeps the keyboard from offering word suggestions for this field, which takes numbers and codes. */
fun EditText.disableSuggestions() {
    inputType = inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
}
