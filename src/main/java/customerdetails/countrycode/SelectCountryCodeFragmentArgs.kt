/*
 * Carries the two navigation arguments for the country-code selection screen and rebuilds them
 * from a Bundle. fromBundle requires both the "selected_country" and "country_name_format" keys to
 * be present. The selected country may be null, but the name format must be non-null. equals and
 * hashCode both use the two fields, so instances holding equal values compare as equal.
 */
package customerdetails.countrycode

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.customerdetails.domain.CountryNameFormat
import com.solvevia.banking.customerdetails.domain.NamedCountry
import java.io.Serializable

class SelectCountryCodeFragmentArgs(
    val selectedCountry: NamedCountry?,
    val countryNameFormat: CountryNameFormat
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectCountryCodeFragmentArgs) return false
        if (this.selectedCountry != other.selectedCountry) return false
        return this.countryNameFormat == other.countryNameFormat
    }

    override fun hashCode(): Int {
        // A null selectedCountry contributes 0 before the usual 31-multiplier step. For example, a
        // null country and a format hash of 7 give 31 * 0 + 7 = 7.
        var result = selectedCountry?.hashCode() ?: 0
        result = 31 * result + countryNameFormat.hashCode()
        return result
    }

    override fun toString(): String {
        return "SelectCountryCodeFragmentArgs(" + "selectedCountry=" +
                selectedCountry + ", countryNameFormat=" + countryNameFormat + ")"
    }

    companion object {
        @SuppressWarnings("unchecked", "deprecation")
        @JvmStatic
        fun fromBundle(bundle: Bundle):
            SelectCountryCodeFragmentArgs {
            // Android needs this class loader on the Bundle before it can unparcel custom
            // Parcelable values such as NamedCountry.
            bundle.classLoader = SelectCountryCodeFragmentArgs::class.java.classLoader
            val __selectedCountry : NamedCountry?
            if (bundle.containsKey("selected_country")) {
                // This check looks at the declared class, not at the stored value. If NamedCountry
                // were neither Parcelable nor Serializable, reading would throw even when the key
                // exists.
                if (Parcelable::class.java.isAssignableFrom(NamedCountry::class.java) ||
                    Serializable::class.java.isAssignableFrom(NamedCountry::class.java)) {
                    // If the key is present but holds null, the result is a null selectedCountry,
                    // which is accepted. The name format below rejects the same case.
                    __selectedCountry = bundle.get("selected_country") as NamedCountry?
                } else {
                    throw UnsupportedOperationException(NamedCountry::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")}} else {
                throw IllegalArgumentException("Required argument \"selected_country\" is missing and does not have an android:defaultValue")}
            val __countryNameFormat : CountryNameFormat?
            if (bundle.containsKey("country_name_format")) {
                if (Parcelable::class.java.isAssignableFrom(CountryNameFormat::class.java) ||
                    Serializable::class.java.isAssignableFrom(CountryNameFormat::class.java)) {
                    __countryNameFormat =
                        bundle.get("country_name_format") as CountryNameFormat?
                    if (__countryNameFormat == null) {
                        // A present key with a null value fails here, even though the key check
                        // passed.
                        throw IllegalArgumentException("Argument \"country_name_format\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(CountryNameFormat::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")}} else {
                throw IllegalArgumentException("Required argument \"country_name_format\" is missing and does not have an android:defaultValue")
            }
            // Every path that leaves __countryNameFormat null has already thrown, so it is
            // smart-cast to non-null here.
            return SelectCountryCodeFragmentArgs(__selectedCountry, __countryNameFormat)
        }
    }
}
