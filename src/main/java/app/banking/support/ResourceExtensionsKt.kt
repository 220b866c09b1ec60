package app.banking.support

import android.content.res.Resources
import androidx.annotation.RawRes

/**
 * Reads a raw resource [resId] using [this] and returns its content as text.
 */
fun Resources.readRawResource(@RawRes resId: Int): String {
    // use closes the reader and its stream even when reading throws.
    return openRawResource(resId).bufferedReader().use {
        it.readText()
    }
}
