/*
 * Builds the navigation action that opens the instant payment limit screen and packs an account,
 * an instant payment limit and a transfer limit into its argument bundle. Callers use the
 * companion factory, which wraps the three values in a private data class. That class's arguments
 * getter writes each value under its own key. For each value it picks putParcelable or
 * putSerializable by checking the declared type at runtime, and throws if the type implements
 * neither.
 */
package com.solvevia.banking.accounts.screens.transferlimit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import annotations.Provides
import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.account.model.InstantPaymentLimit
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.accounts.R
import java.io.Serializable

class AccountTransferLimitChangeDirections {

    /**
     * Holds the three values to send. As a data class it compares equal to another instance
     * holding equal values.
     */
    private data class ToPrivoLorFragment(
        private val account: Account,
        private val instantPaymentLimit: InstantPaymentLimit,
        private val transferLimit: Amount
    ) : NavDirections {
        /**
         * The id the NavController looks up in the navigation graph to find the destination.
         */
        override val actionId: Int = R.id.toPrivoLorFragment

        /**
         * Each read builds a new Bundle from the stored values, so no bundle instance is shared
         * between reads.
         */
        override val arguments: Bundle
            get() =
                Bundle().also {
                    // Parcelable is checked before Serializable, so a type that implements both is
                    // stored as Parcelable. The keys "account", "privoLor" and
                    // "transferLimit" must match what the destination reads.
                    when {
                        // The check is made on the declared class Account, not on the passed
                        // object, so the same branch is taken on every call and the cast that
                        // follows cannot fail.
                        Parcelable::class.java.isAssignableFrom(Account::class.java) -> {
                            val parcelable = account as Parcelable
                            it.putParcelable("account", parcelable)
                        }
                        Serializable::class.java.isAssignableFrom(Account::class.java) -> {
                            val serializable = account as Serializable
                            it.putSerializable("account", serializable)
                        }
                        else -> throw UnsupportedOperationException(Account::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    when {
                        // The instant payment limit goes under the key "privoLor", not its
                        // parameter name, so the receiving side must read that exact key.
                        Parcelable::class.java.isAssignableFrom(InstantPaymentLimit::class.java) -> {
                            val parcelable = instantPaymentLimit as Parcelable
                            it.putParcelable("privoLor", parcelable)
                        }
                        Serializable::class.java.isAssignableFrom(InstantPaymentLimit::class.java) -> {
                            val serializable = instantPaymentLimit as Serializable
                            it.putSerializable("privoLor", serializable)
                        }
                        else -> throw UnsupportedOperationException(InstantPaymentLimit::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    when {
                        // The same Parcelable-then-Serializable choice, applied to the transfer
                        // limit amount.
                        Parcelable::class.java.isAssignableFrom(Amount::class.java) -> {
                            val parcelable = transferLimit as Parcelable
                            it.putParcelable("transferLimit", parcelable)
                        }
                        Serializable::class.java.isAssignableFrom(Amount::class.java) -> {
                            val serializable = transferLimit as Serializable
                            it.putSerializable("transferLimit", serializable)
                        }
                        else -> throw UnsupportedOperationException(Amount::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
    }

    companion object {
        /**
         * The only way to build these directions outside this class, since the data class is
         * private. It returns the directions typed only as NavDirections.
         */
        @Provides
        fun toInstantPaymentLimit(
            account: Account,
            instantPaymentLimit: InstantPaymentLimit,
            transferLimit: Amount
        ): NavDirections =
            ToPrivoLorFragment(account, instantPaymentLimit, transferLimit)
    }
}
