/*
 * Rebuilds the dialog destination's single required argument, messageType, from a navigation
 * Bundle. fromBundle returns the args or throws. It throws IllegalArgumentException for a missing
 * key or a stored null, and UnsupportedOperationException when the Type class is neither
 * Parcelable nor Serializable.
 */
package h9

import androidx.navigation.NavArgs as w
import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.broker.data.model.ContentfulMessage
import java.io.Serializable

data class ContentModalViewDialogArgs(val messageType: ContentfulMessage.Type) : w {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContentModalViewDialogArgs {
            // Points the bundle at this class's loader so the stored Type value can be resolved
            // when it is read.
            bundle.classLoader = ContentModalViewDialogArgs::class.java.classLoader
            return when {
                bundle.containsKey("messageType") -> {
                    // The check is on the Type class, not the stored value. Enum classes pass
                    // because java.lang.Enum implements Serializable.
                    if (!Parcelable::class.java.isAssignableFrom(ContentfulMessage.Type::class.java) &&
                        !Serializable::class.java.isAssignableFrom(ContentfulMessage.Type::class.java)
                    ) {
                        throw UnsupportedOperationException(ContentfulMessage.Type::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    // A null value falls through to the exception. A stored value of another type
                    // fails the cast with ClassCastException instead.
                    val messageType = bundle.get("messageType") as ContentfulMessage.Type? ?: throw IllegalArgumentException(
                        "Argument \"messageType\" is marked as non-null but was passed a null value."
                    )
                    ContentModalViewDialogArgs(messageType)
                }
                else -> throw IllegalArgumentException("Required argument \"messageType\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
