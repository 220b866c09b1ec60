/*
 * Holds one shared Text value naming the default PDF document.
 */
package app.files

import app.text3.Text

internal object DocumentHolder {
    val document: Text.Value = Text.Value("Document.pdf")
}
