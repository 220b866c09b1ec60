/*
 * Packages a CardConfigurationDTO as the argument of the toCardConfigurationInitPinFragment
 * navigation action. The companion factory returns a private NavDirections whose actionId and
 * arguments a NavController reads, and arguments builds a new Bundle under key "cardInfo" on each
 * read.
 */
package com.solvevia.banking.creditcards.screens.cardconfiguration

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.solvevia.banking.creditcards.R
import com.solvevia.banking.creditcards.domain.CardConfigurationDTO
import java.io.Serializable

class CardConfigurationDirections private constructor() {
    companion object {

        /**
         * CheckResult makes lint warn when the returned directions are discarded instead of being
         * navigated with.
         */
        @CheckResult
        fun toCardConfigurationInitPinFragment(cardInfo: CardConfigurationDTO): NavDirections =
            ToCardConfigurationInitPinFragment(cardInfo = cardInfo)
    }

    private data class ToCardConfigurationInitPinFragment(private val cardInfo: CardConfigurationDTO) : NavDirections {
        override val actionId: Int = R.id.toCardConfigurationInitPinFragment

        @Suppress("IMPLICIT_CAST_TO_ANY")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tested first, so a DTO that implements both interfaces goes
                // through putParcelable.
                if (Parcelable::class.java.isAssignableFrom(CardConfigurationDTO::class.java)) {
                    result.putParcelable("cardInfo", this.cardInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CardConfigurationDTO::class.java)) {
                    result.putSerializable("cardInfo", this.cardInfo as Serializable)
                } else {
                    // This is thrown when arguments is read, not when the directions are created.
                    throw UnsupportedOperationException(CardConfigurationDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }
    }
}
