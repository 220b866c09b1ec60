/*
 * Carries the account or card transaction item that navigation passes to the revoke screen, and
 * rebuilds it from a Bundle. fromBundle reads each key on its own, so either item, both or neither
 * may be set, and a missing key yields null for that field.
 */
package accounts.screens.revoke

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.base.data.model.AccountTransactionListItem
import com.solvevia.banking.base.data.model.CardTransactionListItem
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class RevokeTransactionFragmentArgs(
    val accountTransactionListItem: AccountTransactionListItem? = null,
    val cardTransactionListItem: CardTransactionListItem? = null,
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): RevokeTransactionFragmentArgs {
            // Set before any read so that parcelled app types can be resolved with this class's
            // loader when the bundle is unpacked.
            bundle.classLoader = RevokeTransactionFragmentArgs::class.java.classLoader

            val accountTransactionListItem = when {
                bundle.containsKey("accountTransactionListItem") -> when {
                    // The type check runs on every call and throws UnsupportedOperationException
                    // if the item type is neither Parcelable nor Serializable. A key that is
                    // present but holds null gives null, and a value of another type fails the
                    // cast with ClassCastException.
                    Parcelable::class.java.isAssignableFrom(AccountTransactionListItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(AccountTransactionListItem::class.java) -> bundle.get("accountTransactionListItem") as AccountTransactionListItem?
                    else -> throw UnsupportedOperationException(
                        AccountTransactionListItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                else -> null
            }

            val cardTransactionListItem = when {
                bundle.containsKey("cardTransactionListItem") -> when {
                    Parcelable::class.java.isAssignableFrom(CardTransactionListItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(CardTransactionListItem::class.java) -> bundle.get("cardTransactionListItem") as CardTransactionListItem?
                    else -> throw UnsupportedOperationException(
                        CardTransactionListItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                else -> null
            }

            return RevokeTransactionFragmentArgs(
                accountTransactionListItem = accountTransactionListItem,
                cardTransactionListItem = cardTransactionListItem,
            )
        }
    }

}
