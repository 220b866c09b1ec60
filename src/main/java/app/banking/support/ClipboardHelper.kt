/*
 * Copies a string to the system clipboard as plain text with an empty label and, unless disabled,
 * confirms with a short toast.
 */
package app.banking.support

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import app.product.resources.CodeConstants

/**
 * Returns false when no ClipboardManager is available, and true once the clip is set.
 */
fun Context.copyToClipboard(value: String, displayMessage: Boolean = true): Boolean {
    (getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
        ?.let {
            ClipData.newPlainText("", value)
                .also(it::setPrimaryClip)
                .also {
                    if (displayMessage) {
                        Toast.makeText(
                            this,
                            resources.getString(CodeConstants.COPIED_TO_CLIPBOARD),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
        } ?: return false

    return true
}
