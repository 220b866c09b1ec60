/*
 * Produces the navigation directions to the claim explanation fragment and passes under the
 * isEditMode key whether that fragment opens in edit mode. The Bundle is rebuilt each time
 * arguments is read, and as a data class, two directions compare equal when their flags match.
 */
package com.solvevia.banking.chargeback.presentation.telderel

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import res.DestinationIds

class ToClaimExplanationNavigation {

    companion object Factory {

        @CheckResult
        fun create(isEditMode: Boolean): NavDirections {
            return ToClaimExplanationArgs(isEditMode)
        }
    }

    private data class ToClaimExplanationArgs(val editMode: Boolean) : NavDirections {

        override val actionId: Int = DestinationIds.toClaimExplanationFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isEditMode", editMode)
                return result
            }

        override fun toString(): String = "ToBrilaNorFragment(isEditMode=$editMode)"
    }
}
