/*
 * Wraps the Card navigation argument and rebuilds it from a Bundle. Equality, hash code and text
 * all derive only from the card. fromBundle needs a non-null card stored under the "card" key.
 */
package card.verification

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.card.model.Card
import java.io.Serializable

/**
 * Navigation argument holder class
 */
class MelleNixVerificationArgs constructor(
    val card: Card
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MelleNixVerificationArgs) {
            return false
        }
        val args: MelleNixVerificationArgs? = other as MelleNixVerificationArgs?
        if (this.card != args!!.card) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return card.hashCode()
    }

    override fun toString(): String {
        return "MelleNixVerificationFragmentArgs(card=" + card.toString() + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MelleNixVerificationArgs {
            // Parcelable values are read back with this class loader.
            bundle.classLoader = MelleNixVerificationArgs::class.java.classLoader
            val card: Card
            if (!bundle.containsKey("card")) {
                throw IllegalArgumentException("Required argument \"card\" is missing and does not have an android:defaultValue")
            } else {
                // If Card is neither Parcelable nor Serializable, UnsupportedOperationException is
                // thrown even though the key is present.
                if (Parcelable::class.java.isAssignableFrom(Card::class.java) || Serializable::class.java.isAssignableFrom(
                        Card::class.java
                    )
                ) {
                    // A present key holding null throws IllegalArgumentException instead of
                    // yielding a null card.
                    card = bundle.get("card") as Card? ?: throw IllegalArgumentException("Argument \"card\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(Card::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            return MelleNixVerificationArgs(card)
        }
    }
}
