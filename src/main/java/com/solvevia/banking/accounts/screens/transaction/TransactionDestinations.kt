/*
 * Builds NavDirections for the transaction screens. Each companion factory method wraps its
 * arguments in a private data class that holds a fixed action ID. Each class's arguments getter
 * builds a new Bundle on every read. It writes strings and booleans directly. For other types it
 * chooses between putParcelable and putSerializable by checking the declared class at runtime.
 */
package com.solvevia.banking.accounts.screens.transaction

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.data.model.AccountTransactionListItem
import com.solvevia.banking.base.data.model.CardTransactionListItem
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.model.TransferDetailsModel
import java.io.Serializable
import navigation.NavigationIds

class TransactionDestinations {
    companion object {
        @CheckResult
        fun toRevokeTransaction(
            accountTransactionListItem: AccountTransactionListItem? = null,
            cardTransactionListItem: CardTransactionListItem? = null
        ): NavDirections {
            // Both items default to null, so a caller may pass either, both or neither. A null
            // item is still written under its key as a null value if its type passes the checks
            // below.
            return ToRevokeTransactionFragment(accountTransactionListItem, cardTransactionListItem)
        }

        @CheckResult
        fun toWebView(
            url: String,
            showToolbar: Boolean = true,
            webSsoMethod: WebSsoMethod = WebSsoMethod.None,
            title: String = ""
        ): NavDirections {
            return ToWebViewFragment(url, showToolbar, webSsoMethod, title)
        }

        @CheckResult
        fun toTransferSummary(productId: Identifier, action: TransferAction, reTransferDetails: TransferDetailsModel?): NavDirections {
            // reTransferDetails has no default in this factory, so callers must pass it
            // explicitly, even as null, although the data class gives it one.
            return TransactionDetailsFragmentToTransferSummaryFragment(productId, action, reTransferDetails)
        }
    }

    /**
     * As a data class, two instances holding equal items compare equal.
     */
    private data class ToRevokeTransactionFragment(
        private val accountTransactionListItem: AccountTransactionListItem? = null,
        private val cardTransactionListItem: CardTransactionListItem? = null
    ) : NavDirections {

        override val actionId: Int = NavigationIds.actionToRevokeTransactionFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // The check is on the declared class, not the runtime value, so the same
                    // branch is taken on every call. Parcelable is tried first, so a type that
                    // implements both interfaces is stored as Parcelable.
                    if (Parcelable::class.java.isAssignableFrom(AccountTransactionListItem::class.java)) {
                        // The nullable cast lets a null item through, which stores the key with a
                        // null value.
                        putParcelable("accountTransactionListItem", accountTransactionListItem as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(AccountTransactionListItem::class.java)) {
                        putSerializable("accountTransactionListItem", accountTransactionListItem as Serializable?)
                    }
                    // As with the account item, if the card item's class is neither Parcelable nor
                    // Serializable, the key is left out of the Bundle and no error is raised.
                    if (Parcelable::class.java.isAssignableFrom(CardTransactionListItem::class.java)) {
                        putParcelable("cardTransactionListItem", cardTransactionListItem as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(CardTransactionListItem::class.java)) {
                        putSerializable("cardTransactionListItem", cardTransactionListItem as Serializable?)
                    }
                }
            }
    }

    private data class ToWebViewFragment(
        private val url: String,
        private val showToolbar: Boolean = true,
        private val webSsoMethod: WebSsoMethod = WebSsoMethod.None,
        private val title: String = ""
    ) : NavDirections {
        override val actionId: Int = NavigationIds.actionToWebViewFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // showToolbar is true when the caller omits it.
                    putBoolean("showToolbar", showToolbar)
                    putString("url", url)
                    if (Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                        // The non-null cast fits because webSsoMethod is non-null and defaults to
                        // WebSsoMethod.None.
                        putParcelable("webSsoMethod", webSsoMethod as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                        putSerializable("webSsoMethod", webSsoMethod as Serializable)
                    }
                    putString("title", title)
                }
            }
    }

    private data class TransactionDetailsFragmentToTransferSummaryFragment(
        private val productId: Identifier,
        private val action: TransferAction,
        private val reTransferDetails: TransferDetailsModel? = null
    ) : NavDirections {
        override val actionId: Int = NavigationIds.actionTransactionDetailsFragmentToTransferSummaryFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // productId and action are required. If their class is neither Parcelable nor
                    // Serializable, reading arguments throws UnsupportedOperationException instead
                    // of dropping the key.
                    if (Parcelable::class.java.isAssignableFrom(Identifier::class.java)) {
                        putParcelable("productId", productId as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(Identifier::class.java)) {
                        putSerializable("productId", productId as Serializable)
                    } else {
                        // An enum type passes the Serializable check because java.lang.Enum
                        // implements Serializable, so the enum case in this message reaches that
                        // branch without a separate check.
                        throw UnsupportedOperationException(
                            Identifier::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    if (Parcelable::class.java.isAssignableFrom(TransferAction::class.java)) {
                        putParcelable("action", action as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(TransferAction::class.java)) {
                        putSerializable("action", action as Serializable)
                    } else {
                        throw UnsupportedOperationException(
                            TransferAction::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    // reTransferDetails is optional, so, like the revoke items, it is stored as
                    // null when absent. If its class fits neither interface, it is skipped without
                    // an error.
                    if (Parcelable::class.java.isAssignableFrom(TransferDetailsModel::class.java)) {
                        putParcelable("reTransferDetails", reTransferDetails as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(TransferDetailsModel::class.java)) {
                        putSerializable("reTransferDetails", reTransferDetails as Serializable?)
                    }
                }
            }
    }
}
