/*
 * Rebuilds the two arguments of the regulatory update details screen from a Bundle, and both keys
 * must be present and non-null. fromBundle reads "step" and then "necessity". For each one it
 * checks that the declared type is Parcelable or Serializable before it casts the raw bundle
 * value. It throws on the first argument that is missing, null or of an unsupported type, so no
 * instance is built from partial data.
 */
package app.belletia

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.api.selfservice.domain.belletia.Necessity
import com.solvevia.banking.customerdetails.presentation.regulatoryupdatedetails.model.RegulatoryUpdateDetailsStep
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class RegulatoryUpdateDetailsFragmentArgs(val step: RegulatoryUpdateDetailsStep, val necessity: Necessity) : NavArgs {
    @Suppress("unchecked_cast")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegulatoryUpdateDetailsFragmentArgs {
            // The class loader is set before any read so that custom Parcelable values in the
            // bundle resolve against this module's classes.
            bundle.classLoader = RegulatoryUpdateDetailsFragmentArgs::class.java.classLoader
            val __step : RegulatoryUpdateDetailsStep
            if (bundle.containsKey("step")) {
                // Java enums are always Serializable, so an enum type passes this test; the test
                // looks only at the declared class and never at the stored value.
                if (Parcelable::class.java.isAssignableFrom(RegulatoryUpdateDetailsStep::class.java) || Serializable::class.java.isAssignableFrom(RegulatoryUpdateDetailsStep::class.java)) {
                    // A key present with a null value still ends here, because the argument is
                    // non-null; a non-null value of another type fails the cast with
                    // ClassCastException instead.
                    __step = bundle.get("step") as RegulatoryUpdateDetailsStep? ?: throw IllegalArgumentException("Argument \"step\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(RegulatoryUpdateDetailsStep::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"step\" is missing and does not have an android:defaultValue")
            }
            // This runs only after step has succeeded, so a bundle missing both keys reports step
            // first.
            val __necessity : Necessity
            if (bundle.containsKey("necessity")) {
                if (Parcelable::class.java.isAssignableFrom(Necessity::class.java) || Serializable::class.java.isAssignableFrom(Necessity::class.java)) {
                    __necessity = bundle.get("necessity") as Necessity? ?: throw IllegalArgumentException("Argument \"necessity\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(Necessity::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"necessity\" is missing and does not have an android:defaultValue")
            }
            return RegulatoryUpdateDetailsFragmentArgs(__step, __necessity)
        }
    }
}
