/*
 * Builds the navigation directions that leave the card possession screen. create points to the
 * card-not-owned fragment and carries an isEditMode flag. createDefault returns a plain action for
 * the yes answer with no arguments.
 */
package com.solvevia.banking.chargeback.presentation.syvilio

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import res.DestinationIds

class CardPossessionNavigation {

    companion object Factory {
        @CheckResult
        fun create(isEditMode: Boolean): NavDirections = CardPossessionArgs(isEditMode)

        @CheckResult
        fun createDefault(): NavDirections =
            ActionOnlyNavDirections(DestinationIds.cardPossessionYesAction)
    }

    private data class CardPossessionArgs(
        private val editMode: Boolean = false
    ) : NavDirections {

        override val actionId: Int = DestinationIds.toChargebackCardNotOwnedFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key isEditMode must match the argument name the destination reads. A new
                // Bundle is built on every access to arguments.
                result.putBoolean("isEditMode", editMode)
                return result
            }

        override fun toString(): String = "ToChargebackZenvoTroFragment(isEditMode=$editMode)"
    }
}
