/*
 * Builds an Android Bundle from key-value pairs by forwarding them to bundleOf.
 */
package app.util.bundle

import android.os.Bundle
import androidx.core.os.bundleOf

fun createBundle(vararg pairs: Pair<String, Any?>): Bundle {
    return bundleOf(*pairs)
}
