/*
 * Holds the account and its current transfer limit passed to the transfer limit change screen, and
 * rebuilds them from a navigation Bundle. fromBundle checks account first, then transferLimit, and
 * rejects a missing key or a null value with IllegalArgumentException, so it either returns both
 * values non-null or throws.
 */
package app.accounts.transferlimit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.core.model.common.Amount
import java.io.Serializable

data class AccountTransferLimitChangeFragmentArgs(
    val account: Account,
    val transferLimit: Amount
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountTransferLimitChangeFragmentArgs {
            // The class loader is set first so the bundle can unparcel Account and Amount, which
            // are app classes rather than framework classes.
            bundle.classLoader = AccountTransferLimitChangeFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("account")) {
                throw IllegalArgumentException("Required argument \"account\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(Account::class.java) && !Serializable::class.java.isAssignableFrom(
                    Account::class.java
                )
            ) {
                // This check depends only on the declared types, so for a given build it either
                // always throws or never does; it guards the cast below.
                throw UnsupportedOperationException("${Account::class.java.name} must implement " + "Parcelable or Serializable or must be an Enum.")
            }
            // A stored value of some other type fails this cast with ClassCastException instead of
            // the argument errors.
            val account = bundle.get("account") as Account?
            if (account != null) {
                if (!bundle.containsKey("transferLimit")) {
                    throw IllegalArgumentException("Required argument \"transferLimit\" is missing and does not have an android:defaultValue")
                } else if (!Parcelable::class.java.isAssignableFrom(Amount::class.java) && !Serializable::class.java.isAssignableFrom(
                        Amount::class.java
                    )
                ) {
                    throw UnsupportedOperationException("${Amount::class.java.name} must implement " + "Parcelable or Serializable or must be an Enum.")
                }
                val transferLimit = bundle.get("transferLimit") as Amount?
                if (transferLimit != null) {
                    return AccountTransferLimitChangeFragmentArgs(account, transferLimit)
                } else {
                    throw IllegalArgumentException("Argument \"transferLimit\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.")
            }
        }
    }


}
