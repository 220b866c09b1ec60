/*
 * Holds the documentUri navigation argument for the PDF preview screen. fromBundle reads it as a
 * string and throws IllegalArgumentException when the key is missing or maps to null, because the
 * argument has no default.
 */
package pdfpreview2

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

public data class ExAntePdfPreviewFragmentArgs(
  public val documentUri: String,
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ExAntePdfPreviewFragmentArgs {
      bundle.classLoader = ExAntePdfPreviewFragmentArgs::class.java.classLoader
      val __documentUri : String?
      if (bundle.containsKey("documentUri")) {
        // getString returns null both for a stored null and for a value of another type under this
        // key, so either case fails the check below.
        __documentUri = bundle.getString("documentUri")
        if (__documentUri == null) {
          throw IllegalArgumentException("Argument \"documentUri\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"documentUri\" is missing and does not have an android:defaultValue")
      }

      return ExAntePdfPreviewFragmentArgs(__documentUri)
    }
  }
}
