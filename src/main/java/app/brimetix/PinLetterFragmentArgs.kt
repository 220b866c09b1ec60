/*
 * Rebuilds the pin letter screen's navigation argument, a single non-null Card, from a Bundle. It
 * throws an exception rather than return a partial object when the card key is absent, the stored
 * value is null, or Card is neither Parcelable nor Serializable.
 */
package app.brimetix

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.card.model.Card
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class PinLetterFragmentArgs(
    val card: Card,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PinLetterFragmentArgs {
            // The Card is read using the class loader of this class, so its stored form can be
            // turned back into a Card.
            bundle.classLoader = PinLetterFragmentArgs::class.java.classLoader
            val card: Card?
            if (bundle.containsKey("card")) {
                if (Parcelable::class.java.isAssignableFrom(Card::class.java) ||
                    Serializable::class.java.isAssignableFrom(Card::class.java)
                ) {
                    card = bundle.get("card") as Card?
                } else {
                    // This branch depends only on Card's declared type, not on the stored value,
                    // so for a given Card class it either always runs or never runs.
                    throw UnsupportedOperationException(Card::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (card == null) {
                    throw IllegalArgumentException("Argument \"card\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"card\" is missing and does not have an android:defaultValue")
            }
            return PinLetterFragmentArgs(card)
        }
    }
}
