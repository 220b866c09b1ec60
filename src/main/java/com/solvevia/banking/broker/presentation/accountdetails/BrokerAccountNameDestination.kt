/*
 * Builds the navigation action that opens the broker account name screen, carrying the account id
 * and the current name. create returns a private NavDirections whose arguments property packs both
 * values into a new Bundle, under the keys "accountId" and "name", each time it is read. Its
 * equals and hashCode compare those same two values.
 */
package com.solvevia.banking.broker.presentation.accountdetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.solvevia.banking.api.core.model.common.Identifier
import java.io.Serializable
import resources.R

internal class BrokerAccountNameDestination {

    companion object {
        /**
         * Callers see only the NavDirections type, so the argument class and its field layout stay
         * private to this file.
         */
        fun create(accountId: Identifier, name: String): NavDirections =
            AccountNameArguments(accountId, name)
    }

    private class AccountNameArguments(
        private val accountId: Identifier,
        private val name: String,
    ) : NavDirections {
        override val actionId: Int = R.id.toCustomBrokerAccountNameFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The id goes in as Parcelable or Serializable, whichever its type supports.
                when {
                    // Parcelable is tested first, so an Identifier type that implements both
                    // interfaces is stored with putParcelable. The checks look at the class, not
                    // the instance, so every id takes the same branch.
                    Parcelable::class.java.isAssignableFrom(Identifier::class.java) -> result.putParcelable("accountId", accountId as Parcelable)
                    Serializable::class.java.isAssignableFrom(Identifier::class.java) -> result.putSerializable("accountId", accountId as Serializable)
                    else -> throw UnsupportedOperationException("${Identifier::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("name", name)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AccountNameArguments) return false
            if (this.accountId != other.accountId) return false
            if (this.name != other.name) return false
            return true
        }

        /**
         * Mixes the two fields with the usual multiplier of 31, using the same fields as equals,
         * so equal directions hash alike.
         */
        override fun hashCode(): Int {
            var result = this.accountId.hashCode()
            result = 31 * result + this.name.hashCode()
            return result
        }

        override fun toString(): String {
            return "ToCustomBrokerAccountNameFragment(accountId=$accountId, name=$name)"
        }
    }
}
