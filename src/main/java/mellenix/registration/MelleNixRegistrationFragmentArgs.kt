/*
 * Carries the one required Card navigation argument for the registration fragment and rebuilds it
 * from a Bundle. fromBundle sets the class loader, checks that the key is present, checks that
 * Card is Parcelable or Serializable, then casts the value and rejects null. Equality and hashing
 * depend only on card.
 */
package mellenix.registration

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.card.model.Card
import java.io.Serializable

class MelleNixRegistrationFragmentArgs(public val `card`: Card) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MelleNixRegistrationFragmentArgs) return false
    if (this.`card` != other.`card`) return false
    return true
  }

  override fun hashCode(): Int {
    var result = `card`.hashCode()
    return result
  }

  public override fun toString(): String =
      "MelleNixRegistrationFragmentArgs(card=${this.`card`})"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): MelleNixRegistrationFragmentArgs {
      // The class loader is set before reading so the Bundle can unparcel the Card class.
      bundle.classLoader = MelleNixRegistrationFragmentArgs::class.java.classLoader
      val __card : Card?
      if (bundle.containsKey("card")) {
        // The check looks at the Card class, not at the stored value, so it gives the same answer
        // for every bundle.
        if (Parcelable::class.java.isAssignableFrom(Card::class.java) ||
            Serializable::class.java.isAssignableFrom(Card::class.java)) {
          __card = bundle.get("card") as Card?
        } else {
          throw UnsupportedOperationException(Card::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__card == null) {
          throw IllegalArgumentException("Argument \"card\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A missing key and a stored null throw separate IllegalArgumentExceptions, so callers can
        // tell the two cases apart.
        throw IllegalArgumentException("Required argument \"card\" is missing and does not have an android:defaultValue")
      }
      return MelleNixRegistrationFragmentArgs(__card)
    }
  }
}
