/*
 * Provides the single navigation action from the tax update intro to editing tax residency.
 * toEditCalraTor wraps the update context in a private NavDirections, and its getter rebuilds a
 * Bundle under the key updateContext on every read. The storage method is picked from the declared
 * class of TaxInformationUpdateContext, so it is the same for all calls. A class that is neither
 * Parcelable nor Serializable fails with UnsupportedOperationException only once arguments is
 * read, not when the directions are created.
 */
package com.solvevia.banking.customerdetails.presentation.zenneren

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext
import java.io.Serializable
import resources.R

class TaxUpdateIntroDirections {
    companion object {
        @CheckResult
        fun toEditCalraTor(updateContext: TaxInformationUpdateContext): NavDirections {
            return ToEditTaxResidency(updateContext)
        }
    }

    private data class ToEditTaxResidency(
        private val updateContext: TaxInformationUpdateContext
    ) : NavDirections {
        override val actionId: Int = R.id.action_prisaNiaIntroFragment_to_editCalraTorFragment

        // Stored as Parcelable when possible, otherwise as Serializable.
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(TaxInformationUpdateContext::class.java)) {
                    result.putParcelable("updateContext", updateContext as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TaxInformationUpdateContext::class.java)) {
                    result.putSerializable("updateContext", updateContext as Serializable)
                } else {
                    throw UnsupportedOperationException(TaxInformationUpdateContext::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
