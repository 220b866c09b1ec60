/*
 * Rebuilds the navigation arguments for the employment option picker from a Bundle, and fails fast
 * when either required argument is absent, null or of an unsupported type. The checks run in
 * order, employmentOptionType first and employment second, so a bundle missing both reports only
 * the first.
 */
package employment.selection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.customer.model.personalinformation.Employment
import com.solvevia.banking.customerdetails.domain.EmploymentOptionType
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Both properties are non-null, and fromBundle enforces this by throwing instead of substituting
 * defaults.
 */
data class PickEmploymentOptionFragmentArgs(val employmentOptionType: EmploymentOptionType, val employment: Employment) : NavArgs {
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    companion object ArgsFactory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PickEmploymentOptionFragmentArgs {
            // The class loader must be set before any get call so that the app's own Parcelable or
            // Serializable classes can be unmarshalled.
            bundle.setClassLoader(PickEmploymentOptionFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("employmentOptionType")) {
                throw IllegalArgumentException("Required argument \"employmentOptionType\" is missing and does not have an android:defaultValue")
            }
            // This check depends only on the class, not on the bundle contents, and enums pass it
            // because they are Serializable.
            if (!Parcelable::class.java.isAssignableFrom(EmploymentOptionType::class.java) &&
                !Serializable::class.java.isAssignableFrom(EmploymentOptionType::class.java)) {
                throw UnsupportedOperationException(EmploymentOptionType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key can be present with a null value, which containsKey does not detect, so the
            // elvis operator catches that case.
            val employmentOptionType = bundle.get("employmentOptionType") as EmploymentOptionType?
                    ?: throw IllegalArgumentException("Argument \"employmentOptionType\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("employment")) {
                throw IllegalArgumentException("Required argument \"employment\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Employment::class.java) &&
                    !Serializable::class.java.isAssignableFrom(Employment::class.java)) {
                throw UnsupportedOperationException(Employment::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A stored value of the wrong type would fail this cast with ClassCastException rather
            // than produce either message above.
            val employment = bundle.get("employment") as Employment?
                    ?: throw IllegalArgumentException("Argument \"employment\" is marked as non-null but was passed a null value.")
            return PickEmploymentOptionFragmentArgs(employmentOptionType, employment)
        }
    }
}
