/*
 * Registers a TextWatcher on an EditText that hands the text, as a String, to a callback after
 * every change.
 */
package ui.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.setAfterTextChanged(afterTextChanged: (text: String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        // The string template turns a null Editable into the text "null", not an empty string.
        override fun afterTextChanged(editable: Editable?) = afterTextChanged.invoke("$editable")

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    })
}
