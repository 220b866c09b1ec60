/*
 * Rebuilds the single cardInfo argument of the PIN setup screen from a Bundle. The key must be
 * present, non-null and of a class that is Parcelable or Serializable, and any other case throws
 * before an instance is made.
 */
package app.cardconfig

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.creditcards.domain.CardConfigurationDTO
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class InitPinFragmentArgs(val cardInfo: CardConfigurationDTO) : NavArgs {
    /**
     * The text returned starts with a name other than this class's own and shows cardInfo through
     * its own toString.
     */
    override fun toString(): String =
        "CardConfigurationInitPinFragmentArgs(cardInfo=$cardInfo)"

    @Suppress("unchecked_cast")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InitPinFragmentArgs {
            bundle.classLoader = InitPinFragmentArgs::class.java.classLoader
            val __cardInfo : CardConfigurationDTO
            if (bundle.containsKey("cardInfo")) {
                if (Parcelable::class.java.isAssignableFrom(CardConfigurationDTO::class.java) || Serializable::class.java.isAssignableFrom(CardConfigurationDTO::class.java)) {
                    // A null stored under the key throws IllegalArgumentException; a non-null
                    // value of another type fails the cast with ClassCastException instead.
                    __cardInfo = bundle.get("cardInfo") as CardConfigurationDTO? ?: throw IllegalArgumentException("Argument \"cardInfo\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(CardConfigurationDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cardInfo\" is missing and does not have an android:defaultValue")
            }
            return InitPinFragmentArgs(__cardInfo)
        }
    }
}
