/*
 * Reads the bottom sheet's one required navigation argument, a TransactionTrafficItem, out of a
 * Bundle and wraps it in a NavArgs holder. fromBundle never falls back to a default: a missing
 * key, a null value or a type that a Bundle cannot hold each end in an exception.
 */
package app.cyrovia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.accounts.screens.product.cyrovia.TransactionTrafficItem
import java.io.Serializable

data class CyroViaBottomSheetFragmentArgs(
    val initialTrafficItem: TransactionTrafficItem
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CyroViaBottomSheetFragmentArgs {
            val __bundle = bundle
            // Sets the class loader on the caller's own bundle so the app's classes can be rebuilt
            // when the stored value is read.
            __bundle.classLoader = CyroViaBottomSheetFragmentArgs::class.java.classLoader
            val `initialTrafficItem` : TransactionTrafficItem?
            if (__bundle.containsKey("initialTrafficItem")) {
                // A runtime check: a value read back this way must be Parcelable or Serializable.
                if (Parcelable::class.java.isAssignableFrom(TransactionTrafficItem::class.java) || Serializable::class.java.isAssignableFrom(TransactionTrafficItem::class.java)) {
                    `initialTrafficItem` = __bundle.get("initialTrafficItem") as TransactionTrafficItem?
                    if (`initialTrafficItem` == null) {
                        throw IllegalArgumentException("Argument \"initialTrafficItem\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(TransactionTrafficItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // Absence is an error because the argument has no default value.
                throw IllegalArgumentException("Required argument \"initialTrafficItem\" is missing and does not have an android:defaultValue")
            }
            return CyroViaBottomSheetFragmentArgs(initialTrafficItem)
        }
    }
}
