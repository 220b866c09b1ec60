/*
 * Holds the one required navigation argument for the card activation consent screen and rebuilds
 * it from a Bundle. fromBundle checks that the key is present, reads the value and casts it, and
 * rejects a missing or null value with IllegalArgumentException. Equality, hash and text form all
 * depend only on cardInfo.
 */
package app.cardconfig

import compose.Keep2

import androidx.navigation.NavArgs

import android.os.Bundle
import android.os.Parcelable

import com.solvevia.banking.creditcards.domain.CardConfigurationDTO

import java.io.Serializable

@Keep2
class CardActivationConsentFragmentArgs(
    val cardInfo: CardConfigurationDTO
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardActivationConsentFragmentArgs {
            // The class loader is set before any read so that the Bundle can unparcel the DTO
            // class.
            bundle.setClassLoader(CardActivationConsentFragmentArgs::class.java.classLoader)
            val __cardInfo: CardConfigurationDTO?
            if (bundle.containsKey("cardInfo")) {
                // The check looks at the declared DTO type, not the stored value, so the same
                // branch is taken for every bundle.
                if (Parcelable::class.java.isAssignableFrom(CardConfigurationDTO::class.java)
                    || Serializable::class.java.isAssignableFrom(CardConfigurationDTO::class.java)
                ) {
                    // If the key holds an object of another type, this cast throws
                    // ClassCastException.
                    __cardInfo = bundle.get("cardInfo") as CardConfigurationDTO?
                } else {
                    throw UnsupportedOperationException("${CardConfigurationDTO::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__cardInfo == null) {
                    throw IllegalArgumentException("Argument \"cardInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cardInfo\" is missing and does not have an android:defaultValue")
            }
            return CardActivationConsentFragmentArgs(__cardInfo)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardActivationConsentFragmentArgs) return false

        if (cardInfo != other.cardInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash uses only cardInfo, so it stays consistent with equals.
        return cardInfo.hashCode()
    }

    override fun toString(): String {
        return "CardActivationConsentFragmentArgs(cardInfo=$cardInfo)"
    }
}
