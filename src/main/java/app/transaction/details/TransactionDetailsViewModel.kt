/*
 * Builds the row list for a giro, loan or visa transaction details screen and publishes it through
 * a LiveData that starts with a loading placeholder. Callers must call setProduct, then
 * setTransactions, then refresh, or a lateinit property throws. For giro and loan, refresh fetches
 * chargeback details on the io scheduler and publishes action buttons plus mapped items on the
 * main thread, falling back to items without details on error. Other types build their items
 * synchronously from the card transaction.
 */
package app.transaction.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.feature.toggle.FeatureFlags
import app.log.TrackingDispatcher
import app.product.ChargebackDetailsService
import accounts.R
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.account.model.IbanInfo
import com.solvevia.banking.api.account.model.Transaction
import com.solvevia.banking.api.card.model.Transaction as CardTransaction
import com.solvevia.banking.api.chargeback.model.DebitCardChargebackEligibility
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType.GIRO
import com.solvevia.banking.base.model.ProductCardType.LOAN
import com.solvevia.banking.base.model.ProductCardType.VISA
import com.solvevia.banking.base.model.getCounterpartyIban
import com.solvevia.banking.base.model.isAtmTransaction
import com.solvevia.banking.base.model.isOutgoing
import com.solvevia.banking.transfers.model.TransferDetailsModel
import compose.Keep2
import transaction.details.AccountTransactionMapper
import transaction.details.CardTransactionMapper
import transaction.details.TransactionAction
import transaction.details.TransactionDetailsButton
import transaction.details.TransactionDetailsButtonRow
import transaction.details.TransactionDetailsHeader
import transaction.details.TransactionDetailsItem
import transaction.details.TransactionDetailsLoadingItem

/**
 * View model for giro and visa [Transaction] details screen.
 */
@Keep2
class TransactionDetailsViewModel(
    private val transactionDetailsDataUseCase: ChargebackDetailsService,
    private val schedulerProvider: SchedulerProvider,
    private val featureToggleService: FeatureFlags
) : DisposableViewModel() {

    /**
     * Observers see only the loading row until refresh publishes the real list.
     */
    private val actions = listOf(TransactionDetailsLoadingItem)
    private val mutableItems = MutableLiveData<List<TransactionDetailsItem>>(actions)
    val items: LiveData<List<TransactionDetailsItem>> = mutableItems.asLiveData()

    /**
     * Reading this before setProduct throws UninitializedPropertyAccessException.
     */
    private lateinit var product: Product

    /**
     * setTransactions assigns only the transaction matching the product type, so reading the other
     * one throws.
     */
    private lateinit var accountTransaction: Transaction
    private lateinit var cardTransaction: CardTransaction

    /**
     * Yields at most one row holding resend and export, and only when hasCounterpartyIban is true;
     * otherwise an empty list, so no button row appears.
     */
    private fun buildActions(): List<TransactionDetailsButtonRow> {
        val buttonList: MutableList<TransactionDetailsButton> = mutableListOf()
        if (hasCounterpartyIban()) {
            // Incoming giro or loan transactions are offered "send back", outgoing ones "send
            // again".
            val actionTranslationRes =
                if (product.type.isGiroOrLoan() && !accountTransaction.isOutgoing()) {
                    R.string.accounts_transaction_send_back
                } else {
                    R.string.accounts_transaction_send_again
                }

            buttonList.add(
                TransactionDetailsButton(
                    titleResource = actionTranslationRes,
                    primary = true,
                    action = TransactionAction.RESEND
                )
            )

            buttonList.add(
                TransactionDetailsButton(
                    titleResource = R.string.accounts_transaction_export,
                    primary = false,
                    action = TransactionAction.EXPORT
                )
            )
        }

        return when {
            buttonList.isEmpty() -> emptyList()
            else -> listOf(TransactionDetailsButtonRow(buttonList))
        }
    }

    private fun loadDetails(parentIban: Iban?) {
        // Work runs on the io scheduler and results arrive on the main thread, where setting
        // LiveData.value is allowed; the subscription is handed to addDisposable.
        val disposable = transactionDetailsDataUseCase.getChargebackDetails(accountTransaction, parentIban)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe({ updateItems(it.ibanInfo, it.eligibility) }, ::handleError)
        addDisposable(disposable)
    }

    /**
     * Update the trigger for the respective items and notify observers.
     */
    private fun updateItems(
        parentAccountIbanInfo: IbanInfo?,
        chargebackEligibility: DebitCardChargebackEligibility?
    ) {
        // The action row comes first and the mapped items follow; this replaces the loading
        // placeholder.
        mutableItems.value = buildActions() + AccountTransactionMapper.buildItems(
            product,
            accountTransaction,
            parentAccountIbanInfo,
            chargebackEligibility,
            featureToggleService
        )
    }

    /**
     * Shows the items without the loaded details and reports the error.
     */
    private fun handleError(throwable: Throwable) {
        // Null info and eligibility still publish the transaction items, just without the loaded
        // details, so the screen leaves the loading state.
        updateItems(null, null)
        TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, throwable))
    }

    fun getTransferDetails(): TransferDetailsModel =
        AccountTransactionMapper.toTransferDetails(accountTransaction)

    /**
     * Visa headers come from the card transaction, giro and loan from the account transaction; any
     * other type throws IllegalStateException.
     */
    fun getHeaderModel(): TransactionDetailsHeader {
        return when (product.type) {
            GIRO, LOAN -> AccountTransactionMapper.toSummary(product, accountTransaction)
            VISA -> CardTransactionMapper.toSummary(cardTransaction)
            else -> error("Unsupported product type: ${product.type}")
        }
    }

    fun refresh() {
        // Types other than giro and loan skip the network call and publish at once.
        when (product.type) {
            GIRO, LOAN -> {
                // For outgoing transactions the counterparty is the creditor, otherwise the
                // debtor; any missing link yields null, which loadDetails passes on.
                val iban =
                    if (accountTransaction.isOutgoing()) {
                        accountTransaction.creditor?.creditorAccount?.iban
                    } else {
                        accountTransaction.debtor?.debtorAccount?.iban
                    }
                loadDetails(iban)
            }
            else ->
                mutableItems.value =
                    buildActions() + CardTransactionMapper.buildItems(product, cardTransaction)
        }
    }

    /**
     * Must run before setTransactions and refresh, which both branch on product.type.
     */
    fun setProduct(product: Product) {
        this.product = product
    }

    fun setTransactions(
        accountTransaction: Transaction?,
        cardTransaction: CardTransaction?
    ) {
        // The transaction for the product's type must be non-null, or the assertion throws
        // NullPointerException.
        when (product.type) {
            GIRO, LOAN -> this.accountTransaction = accountTransaction!!
            VISA -> this.cardTransaction = cardTransaction!!
            else -> error("Unsupported product type: ${product.type}")
        }
    }

    /**
     * Short-circuits to false for non-giro/loan types before touching accountTransaction; e.g. a
     * giro ATM withdrawal, or one whose counterparty IBAN is null or empty, also gives false.
     */
    fun hasCounterpartyIban(): Boolean =
        product.type.isGiroOrLoan() &&
                !accountTransaction.isAtmTransaction &&
                !accountTransaction.getCounterpartyIban()?.value.isNullOrEmpty()
}
