/*
 * Supplies the navigation targets for the tax-residency editing screen, one back to tax
 * information and one to country-code selection. Each factory wraps its values in a private
 * FragmentDestination whose arguments Bundle is rebuilt on every read. Parcelable is tried before
 * Serializable for each argument type, and a type implementing neither makes reading arguments
 * throw UnsupportedOperationException. Equality and hashing follow the stored arguments, so two
 * destinations built from equal values compare equal.
 */
package com.solvevia.banking.customerdetails.presentation.edittaxresidency

import compose.Keep
import androidx.annotation.CheckResult as Provides
import resources2.ViewIds
import androidx.navigation.NavDirections as FragmentDestination

import android.os.Bundle
import android.os.Parcelable

import com.solvevia.banking.customerdetails.domain.CountryNameFormat
import com.solvevia.banking.customerdetails.domain.NamedCountry
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext

import java.io.Serializable

@Keep
class EditTaxResidencyDirections {
    /**
     * Its key "updateContext" must match the one the tax information destination reads; it mirrors
     * the key used by the change-mobile directions.
     */
    private class ToTaxInformationAction(
        private val updateContext: TaxInformationUpdateContext
    ) : FragmentDestination {
        override val actionId: Int = ViewIds.actionToTaxInformation

        override val arguments: Bundle get() {
            val result = Bundle()
            // A type implementing both interfaces goes through putParcelable, because this branch
            // is tested first.
            if (Parcelable::class.java.isAssignableFrom(TaxInformationUpdateContext::class.java)) {
                result.putParcelable("updateContext", updateContext as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TaxInformationUpdateContext::class.java)) {
                result.putSerializable("updateContext", updateContext as Serializable)
            } else {
                // This is raised only when arguments is read; building the action never throws.
                throw UnsupportedOperationException(TaxInformationUpdateContext::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Only updateContext is compared, because the action id is fixed for this class.
            if (other !is ToTaxInformationAction) return false
            return updateContext == other.updateContext
        }

        override fun hashCode(): Int = updateContext.hashCode()

        override fun toString(): String {
            return "ToTaxInformation(updateContext=$updateContext)"
        }
    }

    /**
     * A null selectedCountry is allowed, for example when no country is chosen yet;
     * countryNameFormat is required.
     */
    private class ToSelectCountryCodeAction(
        private val selectedCountry: NamedCountry?,
        private val countryNameFormat: CountryNameFormat
    ) : FragmentDestination {
        override val actionId: Int = ViewIds.actionToSelectCountryCode

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(NamedCountry::class.java)) {
                // Casting to Parcelable? keeps a null country legal and stores it as a null value
                // under "selected_country".
                result.putParcelable("selected_country", selectedCountry as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(NamedCountry::class.java)) {
                result.putSerializable("selected_country", selectedCountry as Serializable?)
            } else {
                throw UnsupportedOperationException(NamedCountry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // This check runs after the country entry is stored, so an unsupported format type
            // still throws and the partly filled Bundle is discarded.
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

        /**
         * A null country contributes 0; for example, a country hash of 3 and a format hash of 5
         * give 31*3+5 = 98.
         */
        override fun hashCode(): Int {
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
         * The result should be handed to navigation; because Provides is CheckResult, lint warns
         * when it is ignored.
         */
        @Provides
        fun toTaxInformation(updateContext: TaxInformationUpdateContext): FragmentDestination {
            return ToTaxInformationAction(updateContext)
        }

        @Provides
        fun toSelectCountryCode(
            selectedCountry: NamedCountry?,
            countryNameFormat: CountryNameFormat
        ): FragmentDestination {
            return ToSelectCountryCodeAction(selectedCountry, countryNameFormat)
        }
    }
}
