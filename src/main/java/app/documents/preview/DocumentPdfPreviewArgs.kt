/*
 * Rebuilds the PDF preview screen's navigation arguments from a Bundle and requires all three keys
 * to be present and non-null. fromBundle reads documentId as an untyped value cast to Identifier
 * and reads the two strings with getString. A missing key or a null value throws
 * IllegalArgumentException.
 */
package app.documents.preview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.core.model.common.Identifier
import java.io.Serializable

data class PostboxDocumentPdfPreviewFragmentArgs(
    val documentId: Identifier,
    val title: String,
    val documentType: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PostboxDocumentPdfPreviewFragmentArgs {
            // The class loader is set before any read so that a parcelled Identifier can be
            // unmarshalled with this module's classes.
            bundle.classLoader = PostboxDocumentPdfPreviewFragmentArgs::class.java.classLoader
            return PostboxDocumentPdfPreviewFragmentArgs(
                if (bundle.containsKey("documentId")) {
                    // This check runs only when the key exists, and because Identifier is a fixed
                    // type it either always passes or always throws UnsupportedOperationException.
                    if (!Parcelable::class.java.isAssignableFrom(Identifier::class.java) &&
                        !Serializable::class.java.isAssignableFrom(Identifier::class.java)
                    )
                        throw UnsupportedOperationException(
                            "${Identifier::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                        )
                    // A key that is present but holds null fails here, separately from the
                    // missing-key error below; a value of another type fails the cast with
                    // ClassCastException.
                    bundle.get("documentId") as Identifier?
                        ?: throw IllegalArgumentException("Argument \"documentId\" is marked as non-null but was passed a null value.")
                } else throw IllegalArgumentException("Required argument \"documentId\" is missing and does not have an android:defaultValue")
                , if (bundle.containsKey("title")) {
                    bundle.getString("title") ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                } else throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
                ,if (bundle.containsKey("documentType")) {
                    bundle.getString("documentType") ?: throw IllegalArgumentException("Argument \"documentType\" is marked as non-null but was passed a null value.")
                } else throw IllegalArgumentException("Required argument \"documentType\" is missing and does not have an android:defaultValue")
            )
        }
    }
}
