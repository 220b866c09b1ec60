/*
 * Turns a navigation Bundle into the execution-date screen's argument holder, which needs a
 * non-null TransferExecutionDateType under the "executionDateType" key. fromBundle checks for the
 * key, checks that the type can travel in a Bundle, reads and casts the value, and then rejects
 * null, so every returned instance carries a value.
 */
package app.transfers.navargs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.transfers.model.TransferExecutionDateType
import compose.Keep2
import java.io.Serializable

@Keep2
data class TransferExecutionDateFragmentArgs(
    val executionDateType: TransferExecutionDateType
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransferExecutionDateFragmentArgs {
            // This must run before the get below so that a parcelled value can be rebuilt with
            // this app's class loader.
            bundle.setClassLoader(TransferExecutionDateFragmentArgs::class.java.classLoader)
            val __executionDateType: TransferExecutionDateType?
            if (bundle.containsKey("executionDateType")) {
                if (Parcelable::class.java.isAssignableFrom(
                        TransferExecutionDateType::class.java
                    ) || Serializable::class.java.isAssignableFrom(
                        TransferExecutionDateType::class.java
                    )
                ) {
                    __executionDateType =
                        bundle.get("executionDateType") as TransferExecutionDateType?
                } else {
                    throw UnsupportedOperationException(
                        TransferExecutionDateType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // containsKey is true for a key stored with a null value, so the key being present
                // does not satisfy the non-null argument.
                if (__executionDateType == null) {
                    throw IllegalArgumentException("Argument \"executionDateType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"executionDateType\" is missing and does not have an android:defaultValue")
            }
            return TransferExecutionDateFragmentArgs(__executionDateType)
        }
    }
}
