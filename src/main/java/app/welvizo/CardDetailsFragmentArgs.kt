/*
 * Holds the one required card details argument for navigation and rebuilds it from a Bundle. It
 * throws when the key is missing, when the value is null, or when the DTO type cannot be stored in
 * a bundle.
 */
package app.welvizo

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.creditcards.domain.CardDetailsDTO
import java.io.Serializable

data class CardDetailsFragmentArgs(
  val cardDetailsDTO: CardDetailsDTO
) : NavArgs {

  companion object {
    @SuppressWarnings("CyclomaticComplexMethod")
    @JvmStatic
    fun fromBundle(bundle: Bundle): CardDetailsFragmentArgs {
      val cardDetailsDTO : CardDetailsDTO?
      bundle.setClassLoader(CardDetailsFragmentArgs::class.java.classLoader)
      if (bundle.containsKey("cardDetailsDTO")) {
        if (Parcelable::class.java.isAssignableFrom(CardDetailsDTO::class.java) ||
            Serializable::class.java.isAssignableFrom(CardDetailsDTO::class.java)) {
          cardDetailsDTO = bundle.get("cardDetailsDTO") as CardDetailsDTO?
        } else {
          throw UnsupportedOperationException(CardDetailsDTO::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, just as a missing key is.
        if (cardDetailsDTO == null) {
          throw IllegalArgumentException("Argument \"cardDetailsDTO\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"cardDetailsDTO\" is missing and does not have an android:defaultValue")
      }
      return CardDetailsFragmentArgs(cardDetailsDTO)
    }
  }
}
