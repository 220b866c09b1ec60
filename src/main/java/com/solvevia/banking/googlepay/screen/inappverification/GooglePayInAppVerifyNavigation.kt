/*
 * Builds the directions from in-app verification to the Google Pay screen, carrying the card
 * details in a bundle under the key cardDetails. Callers only ever see NavDirections from create.
 * The private data class holds the details and packs them into a new bundle each time arguments is
 * read.
 */
package com.solvevia.banking.googlepay.screen.inappverification

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.solvevia.banking.googlepay.screen.enrollment.model.GooglePayCardDetails
import java.io.Serializable
import resources.ActionIds

/**
 * Navigation directions leaving the in-app verification screen.
 */
class GooglePayInAppVerifyNavigation {
    companion object {
        @CheckResult
        fun create(cardDetails: GooglePayCardDetails): NavDirections = ToGooglePayFragment(cardDetails = cardDetails)
    }

    private data class ToGooglePayFragment(
        val cardDetails: GooglePayCardDetails
    ) : NavDirections {

        override val actionId: Int = ActionIds.inAppVerifyToGooglePay

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check runs against the class, not the instance. Parcelable is preferred and
                // Serializable is the fallback. A type that implements neither throws when
                // arguments is read, not when the directions are created.
                if (Parcelable::class.java.isAssignableFrom(GooglePayCardDetails::class.java)) {
                    result.putParcelable("cardDetails", this.cardDetails as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(GooglePayCardDetails::class.java)) {
                    result.putSerializable("cardDetails", this.cardDetails as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        GooglePayCardDetails::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }
}
