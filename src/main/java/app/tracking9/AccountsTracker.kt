/*
 * Turns actions on the accounts screens into analytics calls on the injected TrackingService,
 * choosing keys from AccountsTrackingKey and, where a screen needs context, adding PropertyKey to
 * string pairs. Some methods call track with a key, or a key and a map, while others wrap the key
 * in a TrackingEvent and call trackEvent. The product-type mappings accept only GIRO, LOAN and
 * VISA and throw IllegalStateException for any other ProductCardType. The class keeps no state, so
 * its methods can be called in any order.
 */
package app.tracking9

import app.accounts.overview2.ConfigResult

import app.tracking2.TrackingEvent
import app.tracking2.TrackingService

import com.solvevia.banking.accounts.screens.product.model.TransactionListAction
import com.solvevia.banking.api.account.model.Transaction
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.model.isOutgoing

class AccountsTracker(
    private val trackingService: TrackingService
) {

    /**
     * GIRO and LOAN share accountDetailsClicked and VISA gets cardDetailsClicked; any other type
     * reaches error() and throws, so a new card type needs a branch here before DETAILS can be
     * tracked for it.
     */
    private fun keyFor(productCardType: ProductCardType): AccountsTrackingKey {
        return when(productCardType) {
            ProductCardType.GIRO,
            ProductCardType.LOAN -> AccountsTrackingKey.accountDetailsClicked
            ProductCardType.VISA -> AccountsTrackingKey.cardDetailsClicked
            else -> error("Unsupported product type: $productCardType")
        }
    }

    fun trackKey(key: AccountsTrackingKey) = trackingService.track(key)

    /**
     * Sends accountTransactionList as a TrackingEvent with entry=accounts, while
     * trackTransactionListImmediate passes the same key straight to track with
     * entry=more_transactions.
     */
    fun trackTransactionListShown() =
        trackingService.trackEvent(
                TrackingEvent(
                        AccountsTrackingKey.accountTransactionList,
                        mapOf(PropertyKey.entryKey to PropertyValue.accountsValue.value)
                )
        )

    fun trackTransactionListImmediate() =
        trackingService.track(AccountsTrackingKey.accountTransactionList, mapOf(PropertyKey.entryKey to PropertyValue.moreTransactionsValue.value))

    /**
     * The resend click is always recorded first; a non-null transaction then adds a second event,
     * transfer-again if outgoing and transfer-back otherwise, so a null transaction yields one
     * event.
     */
    fun trackTransactionTapped(transaction: Transaction?) {
        trackingService.track(AccountsTrackingKey.accountTransferResendTrxClicked)
        transaction?.let {
            if (it.isOutgoing()) {
                trackingService.track(AccountsTrackingKey.accountDetailsTransferAgain)
            } else {
                trackingService.track(AccountsTrackingKey.accountDetailsTransferBack)
            }
        }
    }

    /**
     * Success and error results map to their personalization keys; any other ConfigResult subtype
     * passes null to track.
     */
    fun trackAccountSelection(accountSelectionViewEvent: ConfigResult) =
        trackingService.track(
            when (accountSelectionViewEvent) {
                is ConfigResult.ConfigurationSuccess -> AccountsTrackingKey.accountPersonalizationSuccessful
                is ConfigResult.ConfigurationError -> AccountsTrackingKey.accountPersonalizationError
                else -> null
            }

        )

    fun trackTransactionListAction(action: TransactionListAction, productType: ProductCardType) {
        // This when has no else, so every TransactionListAction must have a branch; a new constant
        // fails to compile until it is mapped. ACCOUNT_MORE and MY_BAUFI_CLOSE map to null and
        // send nothing, and DETAILS goes through keyFor, which can throw.
        val key = when (action) {
            TransactionListAction.ACCOUNT_BALANCE -> AccountsTrackingKey.accountBalanceDetails
            TransactionListAction.ACCOUNT_MORE -> null
            TransactionListAction.DETAILS -> keyFor(productType)
            TransactionListAction.TRANSACTION_PAY_OUT -> AccountsTrackingKey.accountTransferClicked
            TransactionListAction.TRANSACTION_SAVINGS_PAY_IN -> AccountsTrackingKey.savingsAccountPayInClicked
            TransactionListAction.TRANSACTION_SAVINGS_PAY_OUT -> AccountsTrackingKey.savingsAccountPayOutClicked
            TransactionListAction.TRANSACTION_CREDIT_CARD_PAY_IN -> AccountsTrackingKey.creditCardPayInClicked
            TransactionListAction.TRANSACTION_CREDIT_CARD_PAY_OUT -> AccountsTrackingKey.creditCardPayOutClicked
            TransactionListAction.CREDIT_CARD_TRANSACTION_INFO -> AccountsTrackingKey.creditCardPayInOutInfoDialog
            TransactionListAction.CREDIT_CARD_TRANSACTION -> AccountsTrackingKey.creditCardPayInOut
            TransactionListAction.MY_BAUFI -> AccountsTrackingKey.accountsLoansHousingMyRealEstateClicked
            TransactionListAction.MY_BAUFI_CLOSE -> null
            // Same key as trackTransactionListPdfExport, but sent through track instead of as a
            // TrackingEvent.
            TransactionListAction.TRANSACTIONS_EXPORT -> AccountsTrackingKey.transactionListSearchExportPdfClicked
        }

        key?.let(trackingService::track)
    }

    fun trackAccountDetailsOpened() = trackingService.track(AccountsTrackingKey.accountDetailsOpened)

    fun trackLoanAccountDetailsClicked() = trackingService.track(AccountsTrackingKey.accountsLoanAccountDetailsClicked)

    /**
     * The type property is account for GIRO and LOAN or creditcard for VISA; .value unwraps the
     * PropertyValue so the map holds the raw string, and other product types throw.
     */
    fun trackTransactionClickedForProduct(productType: ProductCardType) = trackingService.trackEvent(
        TrackingEvent(
            AccountsTrackingKey.transactionClicked,
            mapOf(PropertyKey.typeKey to when (productType) {
                ProductCardType.GIRO,
                ProductCardType.LOAN -> PropertyValue.accountValue
                ProductCardType.VISA -> PropertyValue.creditCardValue
                else -> error("Unsupported product type: $productType")
            }.value)
        )
    )

    /**
     * Uses the same product-to-type mapping as trackTransactionClickedForProduct, under the
     * transactionExportClicked key.
     */
    fun trackTransactionExportForProduct(productType: ProductCardType) = trackingService.trackEvent(
            TrackingEvent(
                AccountsTrackingKey.transactionExportClicked,
                mapOf(PropertyKey.typeKey to when (productType) {
                    ProductCardType.GIRO,
                    ProductCardType.LOAN -> PropertyValue.accountValue
                    ProductCardType.VISA -> PropertyValue.creditCardValue
                    else -> error("Unsupported product type: $productType")
                }.value)
            )
    )

    fun trackTransactionListPdfExport() {
        trackingService.trackEvent(
            TrackingEvent(AccountsTrackingKey.transactionListSearchExportPdfClicked)
        )
    }
}
