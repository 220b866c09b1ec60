/*
 * Decodes Base64 text to bytes using Android's default Base64 flags.
 */
package app.banking.support

import android.util.Base64

object Base64Decoder {
    fun decode(value: String): ByteArray = Base64.decode(value, Base64.DEFAULT)
}
