/*
 * Builds navigation directions that carry a Card to the destination R.id.to_toc. create wraps the
 * card in a private NavDirections whose bundle stores it under "card", as Parcelable if Card
 * implements that, otherwise as Serializable, otherwise it throws. Equality and hash depend on the
 * card alone.
 */
package com.solvevia.banking.visaclicktopay.screens.verification

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import androidx.annotation.CheckResult as Provides
import com.solvevia.banking.api.card.model.Card
import java.io.Serializable
import resources.R

class VerificationFragmentArgs {

    private class VerificationArgs(
        private val card: Card
    ) : NavDirections {

        override val actionId: Int = R.id.to_toc

        override val arguments: Bundle
            get() {
                // A new bundle is built on each read of arguments.
                val result = Bundle()
                when {
                    // The check is made on the Card class, not on the instance, and Parcelable
                    // wins when Card implements both.
                    Parcelable::class.java.isAssignableFrom(Card::class.java) -> {
                        result.putParcelable("card", card as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(Card::class.java) -> {
                        result.putSerializable("card", card as Serializable)
                    }
                    else -> throw UnsupportedOperationException(Card::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VerificationArgs) return false
            if (card != other.card) return false
            return true
        }

        override fun hashCode(): Int {
            return card.hashCode()
        }

        override fun toString(): String {
            return "ToMelleNixRegistrationFragment(card=$card)"
        }
    }

    companion object {

        /**
         * Provides is CheckResult under another name, so a call whose returned directions are
         * ignored is flagged.
         */
        @Provides
        fun create(card: Card): NavDirections {
            return VerificationArgs(card)
        }
    }
}
