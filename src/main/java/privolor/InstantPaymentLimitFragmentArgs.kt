/*
 * Rebuilds the three navigation arguments of the instant payment limit screen from a Bundle, as a
 * NavArgs data class. fromBundle reads the keys "account", "privoLor" and "transferLimit" in that
 * order. It builds the object only when each one is present, non-null and of a Parcelable or
 * Serializable type; otherwise it throws at the first argument that fails.
 */
package privolor

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.account.model.InstantPaymentLimit
import com.solvevia.banking.api.core.model.common.Amount
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class InstantPaymentLimitFragmentArgs(
    val account: Account,
    val instantPaymentLimit: InstantPaymentLimit,
    val transferLimit: Amount,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InstantPaymentLimitFragmentArgs {
            // The bundle's class loader is set to this class's loader before any read, so
            // Parcelable values of app-defined types can be unmarshalled.
            bundle.classLoader = InstantPaymentLimitFragmentArgs::class.java.classLoader
            val account: Account
            if (bundle.containsKey("account")) {
                // This check depends only on the declared type, not on the bundle content, so for
                // a given Account class it either always passes or always throws
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(Account::class.java) || Serializable::class.java.isAssignableFrom(
                        Account::class.java
                    )
                ) {
                    // A key that is present with a null value is rejected here; a value of another
                    // type fails the cast with ClassCastException instead.
                    account = bundle["account"] as Account? ?: throw IllegalArgumentException(
                        "Argument \"account\" is marked as non-null but was passed a null value."
                    )
                } else {
                    throw UnsupportedOperationException(Account::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"account\" is missing and does not have an android:defaultValue")
            }
            val instantPaymentLimit: InstantPaymentLimit
            // The instant payment limit is stored under the key "privoLor", not under its property
            // name, so whoever fills the bundle must use that key.
            if (bundle.containsKey("privoLor")) {
                if (Parcelable::class.java.isAssignableFrom(InstantPaymentLimit::class.java) || Serializable::class.java.isAssignableFrom(
                        InstantPaymentLimit::class.java
                    )
                ) {
                    instantPaymentLimit = (bundle["privoLor"]
                        ?: throw IllegalArgumentException("Argument \"privoLor\" is marked as non-null but was passed a null value.")) as InstantPaymentLimit
                } else {
                    throw UnsupportedOperationException(
                        InstantPaymentLimit::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"privoLor\" is missing and does not have an android:defaultValue")
            }
            val transferLimit: Amount
            if (bundle.containsKey("transferLimit")) {
                if (Parcelable::class.java.isAssignableFrom(Amount::class.java) || Serializable::class.java.isAssignableFrom(
                        Amount::class.java
                    )
                ) {
                    transferLimit = (bundle["transferLimit"]
                        ?: throw IllegalArgumentException("Argument \"transferLimit\" is marked as non-null but was passed a null value.")) as Amount
                } else {
                    throw UnsupportedOperationException(
                        Amount::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"transferLimit\" is missing and does not have an android:defaultValue")
            }
            return InstantPaymentLimitFragmentArgs(account, instantPaymentLimit, transferLimit)
        }
    }
}
