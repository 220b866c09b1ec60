/*
 * Builds navigation targets for the change-mobile screen: each companion function returns a
 * FragmentDestination that pairs a ViewIds action id with its arguments. The private action
 * classes keep their constructor values and build a Bundle only when arguments is read, so
 * building a destination never fails. Reading arguments checks each argument's declared type at
 * runtime, Parcelable first and then Serializable, and throws if it is neither. toStart takes no
 * arguments and uses ActionOnlyDestination directly.
 */
package com.solvevia.banking.customerdetails.presentation.changemobile

import compose.Keep
import androidx.annotation.CheckResult as Provides
import resources2.ViewIds
import androidx.navigation.ActionOnlyNavDirections as ActionOnlyDestination
import androidx.navigation.NavDirections as FragmentDestination

import android.os.Bundle
import android.os.Parcelable

import com.solvevia.banking.customerdetails.domain.CountryNameFormat
import com.solvevia.banking.customerdetails.domain.NamedCountry
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext

import java.io.Serializable

@Keep
class ChangeMobileDirections {
    /**
     * Holds a single non-null TaxInformationUpdateContext, sent under the "updateContext" key.
     */
    private class ToTaxInformationFragmentAction(
        private val updateContext: TaxInformationUpdateContext
    ) : FragmentDestination {
        override val actionId: Int = ViewIds.actionToTaxInformationFragment

        /**
         * A new Bundle is built on every read. The test is on the declared class, not on the
         * runtime object, so a subclass that adds Parcelable is not seen and still falls through
         * to the Serializable test or the exception.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(TaxInformationUpdateContext::class.java)) {
                result.putParcelable("updateContext", updateContext as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TaxInformationUpdateContext::class.java)) {
                result.putSerializable("updateContext", updateContext as Serializable)
            } else {
                // The exception is raised only when arguments is read, so toTaxInformationFragment
                // itself still succeeds for such a type.
                throw UnsupportedOperationException(TaxInformationUpdateContext::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        /**
         * actionId is the same for every instance of this class, so equality depends on
         * updateContext alone.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToTaxInformationFragmentAction) return false
            return updateContext == other.updateContext
        }

        override fun hashCode(): Int = updateContext.hashCode()

        override fun toString(): String {
            return "ToTaxInformationFragment(updateContext=$updateContext)"
        }
    }

    /**
     * selectedCountry may be null; countryNameFormat must be present.
     */
    private class ToSelectCountryCodeAction(
        private val selectedCountry: NamedCountry?,
        private val countryNameFormat: CountryNameFormat
    ) : FragmentDestination {
        override val actionId: Int = ViewIds.actionToSelectCountryCode

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(NamedCountry::class.java)) {
                // The cast to the nullable Parcelable? lets a null selectedCountry be stored as a
                // null entry instead of failing the cast.
                result.putParcelable("selected_country", selectedCountry as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(NamedCountry::class.java)) {
                result.putSerializable("selected_country", selectedCountry as Serializable?)
            } else {
                throw UnsupportedOperationException(NamedCountry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // If NamedCountry passed its test but CountryNameFormat fails here, the exception
            // discards the partly filled Bundle.
            if (Parcelable::class.java.isAssignableFrom(CountryNameFormat::class.java)) {
                result.putParcelable("country_name_format", countryNameFormat as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CountryNameFormat::class.java)) {
                result.putSerializable("country_name_format", countryNameFormat as Serializable)
            } else {
                throw UnsupportedOperationException(CountryNameFormat::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToSelectCountryCodeAction) return false
            if (selectedCountry != other.selectedCountry) return false
            return countryNameFormat == other.countryNameFormat
        }

        override fun hashCode(): Int {
            // A null country counts as 0, so with a format hash of 7 the result is 31*0+7 = 7,
            // while a country hashing to 2 gives 31*2+7 = 69.
            var result = selectedCountry?.hashCode() ?: 0
            result = 31 * result + countryNameFormat.hashCode()
            return result
        }

        override fun toString(): String {
            return "ToSelectCountryCode(selectedCountry=$selectedCountry, countryNameFormat=$countryNameFormat)"
        }
    }

    companion object {
        /**
         * Provides is CheckResult imported under another name, so lint warns when a caller drops
         * the returned destination.
         */
        @Provides
        fun toStart(): FragmentDestination {
            return ActionOnlyDestination(ViewIds.actionToStart)
        }

        @Provides
        fun toSelectCountryCode(
            selectedCountry: NamedCountry?,
            countryNameFormat: CountryNameFormat
        ): FragmentDestination {
            return ToSelectCountryCodeAction(selectedCountry, countryNameFormat)
        }

        @Provides
        fun toTaxInformationFragment(updateContext: TaxInformationUpdateContext): FragmentDestination {
            return ToTaxInformationFragmentAction(updateContext)
        }
    }
}
