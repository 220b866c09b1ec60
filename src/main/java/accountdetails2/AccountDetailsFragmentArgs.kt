/*
 * Rebuilds the account details screen's navigation arguments from a Bundle. The accountDetailsDTO
 * entry must be present and non-null, and its type must be Parcelable or Serializable; in every
 * other case the method throws instead of returning.
 */
package accountdetails2

import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.accounts.domain.AccountDetailsDTO
import java.io.Serializable
import kotlin.jvm.JvmStatic
import androidx.navigation.NavArgs

data class AccountDetailsFragmentArgs(val accountDetailsDTO: AccountDetailsDTO) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountDetailsFragmentArgs {
            // The class loader is set before reading so that a Parcelable DTO can be unmarshalled
            // with this module's classes.
            bundle.classLoader = AccountDetailsFragmentArgs::class.java.classLoader
            val __AccountDetailsDTO: AccountDetailsDTO?
            if (bundle.containsKey("accountDetailsDTO")) {
                // The type check runs on the DTO class, not on the stored value, so it gives the
                // same answer for every bundle.
                if (Parcelable::class.java.isAssignableFrom(AccountDetailsDTO::class.java) || Serializable::class.java.isAssignableFrom(AccountDetailsDTO::class.java)) {
                    // A stored value of some other type makes this cast throw ClassCastException,
                    // not the IllegalArgumentException below.
                    __AccountDetailsDTO = bundle.get("accountDetailsDTO") as AccountDetailsDTO?
                    if (__AccountDetailsDTO == null) {
                        throw IllegalArgumentException("Argument \"accountDetailsDTO\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(AccountDetailsDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"accountDetailsDTO\" is missing and does not have an android:defaultValue")
            }

            return AccountDetailsFragmentArgs(__AccountDetailsDTO)
        }
    }

    override fun toString(): String {
        return "AccountDetailsFragmentArgs(accountDetailsDTO=" + accountDetailsDTO + ")"
    }
}
