/*
 * Builds the navigation arguments of the tax residency edit screen from a Bundle that holds one
 * required update context. fromBundle sets the bundle's class loader, checks that the key is
 * present, checks that the type is Parcelable or Serializable, then reads and casts the value. It
 * throws if the argument is missing or null.
 */
package calrator

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class EditTaxResidencyFragmentArgs(
    val updateContext: TaxInformationUpdateContext
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): EditTaxResidencyFragmentArgs {
            // The class loader must be set before reading, so that a Parcelable value can be
            // unmarshalled with this module's classes.
            bundle.classLoader = EditTaxResidencyFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("updateContext")) {
                throw IllegalArgumentException("Required argument \"updateContext\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(TaxInformationUpdateContext::class.java) &&
                !Serializable::class.java.isAssignableFrom(TaxInformationUpdateContext::class.java)
            ) {
                throw UnsupportedOperationException(TaxInformationUpdateContext::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val updateContext = bundle.get("updateContext") as TaxInformationUpdateContext?
                ?: throw IllegalArgumentException("Argument \"updateContext\" is marked as non-null but was passed a null value.")
            return EditTaxResidencyFragmentArgs(updateContext)
        }
    }
}
