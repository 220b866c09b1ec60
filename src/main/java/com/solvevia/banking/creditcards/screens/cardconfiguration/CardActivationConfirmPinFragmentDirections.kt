/*
 * Packages the PIN typed on the previous screen and the card configuration into navigation
 * directions for the confirm-PIN destination. The class and its nested type are private, so
 * callers obtain directions only through toConfirmPin. The arguments bundle is rebuilt on every
 * read, and equals and hashCode treat two directions as equal when both values match.
 */
package com.solvevia.banking.creditcards.screens.cardconfiguration

import resources.R
import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.creditcards.domain.CardConfigurationDTO
import java.io.Serializable

class CardActivationConfirmPinFragmentDirections private constructor() {
  private class ToCardActivationConfirmPinFragment(
    private val pinInput: String,
    private val cardInfo: CardConfigurationDTO
  ) : NavDirections {
    override val actionId: Int = R.id.toCardActivationConfirmPinFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("pinInput", this@ToCardActivationConfirmPinFragment.pinInput)
        // The check looks at the declared class rather than the instance, so the branch taken is
        // fixed for every call; Parcelable is preferred when the class implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(CardConfigurationDTO::class.java)) {
          result.putParcelable("cardInfo", this@ToCardActivationConfirmPinFragment.cardInfo as
              Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CardConfigurationDTO::class.java)) {
          result.putSerializable("cardInfo", this@ToCardActivationConfirmPinFragment.cardInfo as
              Serializable)
        } else {
          // This throws only when arguments is read, usually during navigation, and not when
          // toConfirmPin builds the directions.
          throw UnsupportedOperationException(CardConfigurationDTO::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToCardActivationConfirmPinFragment) return false

      if (pinInput != other.pinInput) return false
      if (cardInfo != other.cardInfo) return false

      return true
    }

    override fun hashCode(): Int {
      var result = pinInput.hashCode()
      // Folds the card hash into the PIN hash with the usual multiplier of 31, so equal pairs hash
      // alike.
      result = 31 * result + cardInfo.hashCode()
      return result
    }

    override fun toString(): String =
        "ToCardActivationConfirmPinFragment(pinInput=$pinInput, cardInfo=$cardInfo)"
  }

  companion object {
    fun toConfirmPin(pinInput: String, cardInfo: CardConfigurationDTO): NavDirections =
        ToCardActivationConfirmPinFragment(pinInput, cardInfo)
  }
}
