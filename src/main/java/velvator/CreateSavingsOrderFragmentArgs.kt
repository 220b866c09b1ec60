/*
 * Rebuilds the navigation argument of the savings order screen from a Bundle and accepts it only
 * when a non-null debtorId is present.
 */
package velvator

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

data class CreateSavingsOrderFragmentArgs(
    val debtorId: Id
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreateSavingsOrderFragmentArgs {
            // Sets the bundle's class loader to this app's loader before reading, so the bundle
            // can rebuild the app-defined Id class.
            bundle.classLoader = CreateSavingsOrderFragmentArgs::class.java.classLoader
            val __resultDebtorId: Id
            if (bundle.containsKey("debtorId")) {
                // Id is read with the untyped get only if it is Parcelable or Serializable,
                // because a Bundle cannot hold any other object type.
                if (Parcelable::class.java.isAssignableFrom(Id::class.java) || Serializable::class.java.isAssignableFrom(
                        Id::class.java
                    )
                ) {
                    // A key that is present but holds null fails the same way as a missing key,
                    // which is handled below with IllegalArgumentException.
                    __resultDebtorId = bundle.get("debtorId") as Id?
                        ?: throw IllegalArgumentException("Argument \"debtorId\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(Id::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"debtorId\" is missing and does not have an android:defaultValue")
            }

            return CreateSavingsOrderFragmentArgs(
                debtorId = __resultDebtorId
            )
        }
    }
}
