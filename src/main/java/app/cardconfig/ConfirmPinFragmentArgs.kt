/*
 * Rebuilds the arguments of the PIN confirmation screen from a Bundle. pinInput is read as a
 * String and cardInfo as a Parcelable or Serializable object, and both must be present and
 * non-null. Checks run in order, pinInput then cardInfo, and the first failure throws before an
 * instance exists.
 */
package app.cardconfig

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.creditcards.domain.CardConfigurationDTO
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class ConfirmPinFragmentArgs(val pinInput: String, val cardInfo: CardConfigurationDTO) : NavArgs {
    /**
     * The returned text starts with a name other than this class's own, so logs show that prefix;
     * each field is printed through its own toString.
     */
    override fun toString(): String =
        "CardConfigurationConfirmPinFragmentArgs(pinInput=$pinInput, cardInfo=$cardInfo)"

    @Suppress("unchecked_cast")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmPinFragmentArgs {
            bundle.classLoader = ConfirmPinFragmentArgs::class.java.classLoader
            val __pinInput: String
            if (bundle.containsKey("pinInput")) {
                // getString returns null both for a stored null and for a value stored under
                // another type, so either case ends in this exception.
                __pinInput = bundle.getString("pinInput") ?: throw IllegalArgumentException("Argument \"pinInput\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"pinInput\" is missing and does not have an android:defaultValue")
            }
            val __cardInfo : CardConfigurationDTO
            if (bundle.containsKey("cardInfo")) {
                // An enum type passes because Java enums are Serializable; the test depends only
                // on the declared class of cardInfo.
                if (Parcelable::class.java.isAssignableFrom(CardConfigurationDTO::class.java) || Serializable::class.java.isAssignableFrom(CardConfigurationDTO::class.java)) {
                    __cardInfo = bundle.get("cardInfo") as CardConfigurationDTO? ?: throw IllegalArgumentException("Argument \"cardInfo\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(CardConfigurationDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cardInfo\" is missing and does not have an android:defaultValue")
            }
            return ConfirmPinFragmentArgs(__pinInput, __cardInfo)
        }
    }
}
