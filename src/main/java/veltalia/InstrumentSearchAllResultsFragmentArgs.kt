/*
 * Rebuilds the arguments of the all-results instrument search screen from a Bundle. fromBundle
 * reads accountId and then searchRequestDTO, and for each one requires the key to be present, the
 * declared type to be Parcelable or Serializable, and the value to be non-null. It throws at the
 * first failure, so partial arguments are never returned.
 */
package veltalia

import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.broker.presentation.veltalia.InstrumentSearchRequestDTO
import androidx.navigation.NavArgs as w
import java.io.Serializable

data class InstrumentSearchAllResultsFragmentArgs(
    val accountId: Id,
    val searchRequestDTO: InstrumentSearchRequestDTO
) : w {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InstrumentSearchAllResultsFragmentArgs {
            // Uses this class's loader so that custom Parcelable values in the bundle can be
            // unmarshalled.
            bundle.classLoader = InstrumentSearchAllResultsFragmentArgs::class.java.classLoader
            val __accountId : Id?
            if (bundle.containsKey("accountId")) {
                // The check looks at the declared class, not the stored value, so it gives the
                // same answer on every call.
                if (Parcelable::class.java.isAssignableFrom(Id::class.java) ||
                    Serializable::class.java.isAssignableFrom(Id::class.java)) {
                    // Casting to nullable Id lets a stored null through to the check below; a
                    // value of another type throws ClassCastException.
                    __accountId = bundle.get("accountId") as Id?
                } else {
                    throw UnsupportedOperationException(Id::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__accountId == null) {
                    throw IllegalArgumentException(
                        "Argument \"accountId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"accountId\" is missing and does not have an android:defaultValue")
            }
            val __searchRequestDTO : InstrumentSearchRequestDTO?
            if (bundle.containsKey("searchRequestDTO")) {
                if (Parcelable::class.java.isAssignableFrom(InstrumentSearchRequestDTO::class.java) ||
                    Serializable::class.java.isAssignableFrom(InstrumentSearchRequestDTO::class.java)) {
                    __searchRequestDTO = bundle.get("searchRequestDTO") as InstrumentSearchRequestDTO?
                } else {
                    throw UnsupportedOperationException(InstrumentSearchRequestDTO::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__searchRequestDTO == null) {
                    throw IllegalArgumentException(
                        "Argument \"searchRequestDTO\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"searchRequestDTO\" is missing and does not have an android:defaultValue")
            }
            // Both locals are definitely non-null here, so they pass as non-null constructor
            // arguments.
            return InstrumentSearchAllResultsFragmentArgs(
                __accountId,
                __searchRequestDTO
            )
        }
    }
}
