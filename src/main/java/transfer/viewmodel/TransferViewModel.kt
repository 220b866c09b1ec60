/*
 * Builds the item list for a transfer-type bottom sheet and runs the QR transfer flow. A selected
 * account id enters a subject that restarts TransactionsLoader, which combines the filtered
 * product list with a SEPA transaction search into Result values. buildListItems turns those
 * values into action, footer, transaction and status rows, and the rows are published as LiveData.
 * A separate pair of calls reports whether QR detection is available and maps each scanned code
 * onto a TransferDetailsModel, posting the outcome as a QrDetectionEvent. Subscriptions are handed
 * to addDisposable, and the expanded flag lives in a StateFlow.
 */
package transfer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.banking.support.asLiveData
import app.banking.support.formatForDisplay
import app.base.DisposableViewModel
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.log.TrackingDispatcher
import app.jalbetec.ModelAvailability
import app.jalbetec.ModelAvailabilityChecker
import app.product.ProductStore
import app.product.TransactionSearchService
import app.products2.CardTransactionRefresher
import app.result.Result
import app.result.toResult
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.text3.Text
import app.text3.ofValue
import app.transfers.support.QrCodeTransferMapper
import com.solvevia.banking.api.account.model.Transaction
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.model.SepaTransaction
import com.solvevia.banking.transfers.model.TransferDetailsModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.google.mlkit.vision.barcode.common.Barcode as ModelStatus
import res.Drawables
import res.Icons
import transfer.ui.BottomSheetAction
import transfer.ui.QrDetectionEvent
import transfer.ui.TransferTypeBottomSheetState
import transfer.ui.TransferTypeItem
import ui.listitem.applyPositions

/**
 * Each Rx subscription here is registered with addDisposable, and every pipeline switches to the
 * main-thread scheduler before touching LiveData, since setValue must run on the main thread.
 */
internal class TransferViewModel(
    selectedAccount: Product,
    getProductsUseCase: ProductStore,
    private val clearCardTransactionCacheUseCase: CardTransactionRefresher,
    sepaTransactionUseCase: TransactionSearchService,
    private val googleQrCodeScanService: ModelAvailabilityChecker,
    private val schedulerProvider: SchedulerProvider,
    private val featureToggleService: FeatureFlags
) : DisposableViewModel() {

    /**
     * Seeded with the starting account, so the loader in init runs at once without waiting for
     * selectAccount.
     */
    private val accountIdSubject: BehaviorSubject<Identifier> = BehaviorSubject.createDefault(selectedAccount.id)
    /**
     * The subject itself, not its current value, is passed to the search service, so later
     * setFilter calls reach the running search without restarting the loader.
     */
    private val filterSubject: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    private val errorSubject = SingleLiveEvent<Throwable>()
    val errors: LiveData<Throwable> = errorSubject

    /**
     * Observables for QR res
     */
    private val qrCodeDetectionEventSubject = SingleLiveEvent<QrDetectionEvent>()
    val screenEvents: LiveData<QrDetectionEvent> = qrCodeDetectionEventSubject.asLiveData<QrDetectionEvent>()


    private val itemsSubject = MutableLiveData<List<TransferTypeItem>>()
    val items: LiveData<List<TransferTypeItem>> = itemsSubject

    private val stateSubject = MutableStateFlow(
        TransferTypeBottomSheetState(
            selectedAccount = selectedAccount
        )
    )

    val state: StateFlow<TransferTypeBottomSheetState> = stateSubject.asStateFlow()

    init {
        // distinctUntilChanged ignores a reselection of the same account, and switchMap drops the
        // previous account's loader when a new id arrives, so only one account's rows are built at
        // a time.
        val disposable = accountIdSubject
            .distinctUntilChanged()
            .switchMap(
                TransactionsLoader(
                    productsUseCase = getProductsUseCase,
                    sepaTransactionUseCase = sepaTransactionUseCase,
                    viewModel = this
                )::loadTransactions
            )
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(this::showItems, this::showError)
        addDisposable(disposable)
    }

    /**
     * Reports the error, then falls back to a single new-recipient row so the sheet still offers a
     * way to start a transfer before the error is posted.
     */
    private fun showError(error: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))
        itemsSubject.setValue(
            listOf(
                TransferTypeItem.ActionItem(
                    Icons.Y0,
                    Drawables.p,
                    BottomSheetAction.OnNewRecipient
                )
            )
        )
        errorSubject.setValue(error)
    }

    private fun showItems(items: List<TransferTypeItem>) {
        itemsSubject.setValue(items)
    }

    private fun showEmptyState() {
        qrCodeDetectionEventSubject.setValue(QrDetectionEvent.InvalidQrCodeDetected)
    }

    /**
     * A null mapping result means the code could not be turned into transfer details, which is
     * reported as an invalid QR code.
     */
    private fun onBarcodeScanned(
        barcode: ModelStatus,
        transferDetailsModel: TransferDetailsModel
    ) {
        val result = QrCodeTransferMapper.mapQrCodeToTransfer(transferDetailsModel, barcode)

        if (result != null) {
            qrCodeDetectionEventSubject.setValue(QrDetectionEvent.ValidQrCodeDetected(result))
        } else {
            showEmptyState()
        }

    }

    private fun showBarcodeUnavailable() {
        qrCodeDetectionEventSubject.setValue(QrDetectionEvent.QrDetectionModelNotAvailable)
    }

    /**
     * Each emission from observeModelStatus is mapped against the same details model; a stream
     * error is reported as an invalid code rather than passed on. Each call adds another
     * subscription.
     */
    fun scanQrCode(transferDetailsModel: TransferDetailsModel){
        val disposable = googleQrCodeScanService
            .observeModelStatus()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe({ barcode ->
                this.onBarcodeScanned(barcode, transferDetailsModel)
            }, {
                showEmptyState()
            })
        addDisposable(disposable)
    }

    /**
     * Translates the installation status into the matching screen event; both enum cases are
     * handled.
     */
    private fun onQrCodeScanResult(availability: ModelAvailability) {
        when (availability) {
            ModelAvailability.MODEL_AVAILABLE -> qrCodeDetectionEventSubject.setValue(QrDetectionEvent.QrDetectionModelAvailable)
            ModelAvailability.MODEL_UNAVAILABLE -> qrCodeDetectionEventSubject.setValue(
                QrDetectionEvent.QrDetectionModelNotAvailable
            )
        }
    }

    fun selectAccount(accountId: Identifier) {
        accountIdSubject.onNext(accountId)
    }

    fun setExpanded(isOpen: Boolean) {
        stateSubject.update { it.copy(isOpen = isOpen) }
    }

    fun setFilter(filter: String) {
        filterSubject.onNext(filter)
    }

    /**
     * A failure while checking installation is reported the same as an unavailable model.
     */
    fun checkQrCodeAvailability() {
        val disposable = googleQrCodeScanService
            .observeInstallation()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe({ availability -> this.onQrCodeScanResult(availability) }, {
                showBarcodeUnavailable()
            })
        addDisposable(disposable)
    }

    fun clearCardTransactionCache() {
        clearCardTransactionCacheUseCase.refresh()
    }

    /**
     * Builds the row stream for one account; a new instance's method is passed to switchMap, so
     * each account id gets a fresh combined stream.
     */
    private class TransactionsLoader(
        private val productsUseCase: ProductStore,
        private val sepaTransactionUseCase: TransactionSearchService,
        private val viewModel: TransferViewModel
    ) {
        fun loadTransactions(accountId: Identifier): Observable<List<TransferTypeItem>> {

            // Both sources start with Result.Idle because combineLatest emits only after every
            // source has emitted once; the first list is therefore built with both inputs Idle,
            // giving no own-account row and a trailing separator. Errors are sent to showError and
            // the stream then ends empty, so rows for this account stop updating until another
            // account id arrives.
            return Observable.combineLatest(
                productsUseCase.observeProducts().map(OtherProductsFilter(accountId)::filterOutBrokerProducts).map(ProductListWrapper::wrapProducts).startWithItem(Result.Idle),
                sepaTransactionUseCase.searchSepaTransactions(accountId, viewModel.filterSubject)
                    .subscribeOn(viewModel.schedulerProvider.ioScheduler)
                    .observeOn(viewModel.schedulerProvider.mainThreadScheduler)
                    .map(SepaTransactionListWrapper::wrapSepaTransactions)
                    .startWithItem(Result.Idle),
                { products: Result<List<Product>>, transactions: Result<List<SepaTransaction>> ->
                    viewModel.buildListItems(products, transactions)
                }
            )
                .observeOn(viewModel.schedulerProvider.mainThreadScheduler)
                .doOnError(viewModel::showError)
                .onErrorResumeNext { Observable.empty<List<TransferTypeItem>>() }
        }

        /**
         * Wraps the product list in a Result so it can sit beside Result.Idle in the combined
         * stream.
         */
        private object ProductListWrapper {
            fun wrapProducts(products: List<Product>): Result<List<Product>> {
                return toResult(products)
            }
        }

        /**
         * Same wrapping for the transaction list, giving both combineLatest inputs a Result type.
         */
        private object SepaTransactionListWrapper {

            fun wrapSepaTransactions(transactions: List<SepaTransaction>): Result<List<SepaTransaction>> {
                return toResult(transactions)
            }
        }

        /**
         * Example: products A (the current account), B (type BROKER) and C with accountId A leave
         * only C.
         */
        private class OtherProductsFilter(private val accountId: Identifier) {
            fun filterOutBrokerProducts(products: List<Product>): List<Product> {
                return products.filter {
                    it.type != ProductCardType.BROKER && it.id != accountId
                }
            }
        }
    }


    /**
     * Rows are ordered as action items, footer, transaction rows, then status row. Example:
     * products Success, transactions Success with two entries and the QR toggle on gives five
     * action rows, the footer and two transfer rows.
     */
    private fun buildListItems(
        accounts: Result<List<Product>>,
        transactions: Result<List<SepaTransaction>>,
    ): List<TransferTypeItem> {

        val newRecipientItem = TransferTypeItem.ActionItem(
            titleResId = Icons.Y0,
            iconResId = Drawables.p,
            action = BottomSheetAction.OnNewRecipient,
        )

        // The own-account action only appears once the product list has loaded successfully.
        val ownAccountItem: TransferTypeItem.ActionItem? =
            if (accounts is Result.Success) {
                TransferTypeItem.ActionItem(
                    titleResId = Icons.Z0,
                    iconResId = Drawables.h,
                    action = BottomSheetAction.OnOwnAccount,
                )
            } else {
                null
            }

        val templatesItem = TransferTypeItem.ActionItem(
            titleResId = Icons.c1,
            iconResId = Drawables.w,
            action = BottomSheetAction.OnTemplates,
        )

        // takeIf yields null when the QR toggle is off, and listOfNotNull then drops the row.
        val qrItem = TransferTypeItem.ActionItem(
            titleResId = Icons.b,
            iconResId = Drawables.r,
            action = BottomSheetAction.OnQrCodeTransfer,
        ).takeIf { featureToggleService.isEnabled(FeatureToggle.QRCODE_TRANSFER) }

        val photoItem = TransferTypeItem.ActionItem(
            titleResId = Icons.a1,
            iconResId = Drawables.q,
            action = BottomSheetAction.OnPhotoTransfer,
        )

        // applyPositions runs on the action rows and separately on the transaction rows, so each
        // group gets its own positions.
        val actionItems: List<TransferTypeItem> = listOfNotNull(
            newRecipientItem,
            ownAccountItem,
            templatesItem,
            qrItem,
            photoItem
        ).applyPositions()

        // The footer appears only when transactions loaded successfully, and it precedes the
        // transaction rows.
        val footerItem: List<TransferTypeItem> = listOfNotNull(
            if (transactions is Result.Success) TransferTypeItem.FooterItem else null
        )

        // Idle shows a separator and Loading a spacer; any other transaction state adds no status
        // row.
        val statusItem = listOfNotNull(
            if (transactions is Result.Idle) {
                TransferTypeItem.SeparatorItem
            } else if (transactions is Result.Loading) {
                TransferTypeItem.SpacerItem
            } else {
                null
            }
        )

        // getOrNull gives null for any non-success state, which orEmpty turns into no transfer
        // rows.
        val transactionItems = transactions.getOrNull()?.map { transaction ->
            TransferTypeItem.TransferItem(
                customName = resolveCreditorName(accounts.getOrNull(), transaction.transaction),
                sepaTransaction = transaction
            )
        }?.applyPositions().orEmpty()

        return actionItems + footerItem + transactionItems + statusItem
    }

    /**
     * Returns the name of an own account whose number equals the creditor IBAN; otherwise the IBAN
     * formatted for display; null when neither is available.
     */
    private fun resolveCreditorName(
        accounts: List<Product>?,
        transaction: Transaction,
    ): Text? {

        val creditorAccountIban = transaction.creditor?.creditorAccount?.iban

        val ownAccount = accounts?.find { it.number == creditorAccountIban?.value }

        // The ?.let binds only to the formatted IBAN, so an own account name is returned unwrapped
        // while the IBAN string is wrapped with ofValue.
        return ownAccount?.name ?: creditorAccountIban?.formatForDisplay()
        ?.let { ofValue(it) }
    }
}
