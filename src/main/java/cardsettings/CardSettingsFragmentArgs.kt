/*
 * Holds the one required card argument for the card settings screen and rebuilds it from a
 * navigation Bundle. fromBundle throws instead of returning partial args when the key is missing,
 * the Card type cannot travel in a Bundle, or the stored value is null.
 */
package cardsettings

import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.api.card.model.Card
import compose.Keep2
import java.io.Serializable
import androidx.navigation.NavArgs

@Keep2
data class CardSettingsFragmentArgs(
    val card: Card
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardSettingsFragmentArgs {
            // The class loader must be set before reading, or a custom Parcelable card may fail to
            // unparcel.
            bundle.setClassLoader(CardSettingsFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("card")) {
                // This check runs against the class itself, so it fails the same way for every
                // bundle.
                if (Parcelable::class.java.isAssignableFrom(Card::class.java) ||
                    Serializable::class.java.isAssignableFrom(Card::class.java)) {
                    val card = bundle["card"] as Card?
                        ?: throw IllegalArgumentException("Argument \"card\" is marked as non-null but was passed a null value.")
                    return CardSettingsFragmentArgs(card)
                } else throw UnsupportedOperationException(Card::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            } else throw IllegalArgumentException("Required argument \"card\" is missing and does not have an android:defaultValue")
        }
    }
}
