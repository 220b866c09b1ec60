/*
 * Holds the state of a transfer form and builds its starting model from the user's products, the
 * requested action and any earlier transfer details kept in the saved state. On first creation the
 * init block loads products off the main thread, filters them and passes them through
 * createTransferFromProducts into one builder per action. Every later change goes through the
 * transferModel property, which writes the model back to the saved state, pushes it to the
 * observable and recomputes the has-changes flag against the built model. Getters then read the
 * current model to produce the recipient line and IBAN for each edit mode.
 */
package app.transfer.edit

import androidx.compose.runtime.internal.StabilityInferred as z_2
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.banking.support.asLiveData
import app.banking.support.formatForDisplay
import app.banking.support.orDefault
import app.base.DisposableViewModel
import app.feature.toggle.FeatureToggle
import app.feature.toggle.FeatureFlags as FeatureToggleService
import app.log.TrackingDispatcher
import app.product.ProductStore as GetConfiguredProductsUseCase
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.text3.Text
import app.text3.resolveString
import io.reactivex.rxjava3.core.Observable
import com.solvevia.banking.api.account.model.AccountType
import com.solvevia.banking.api.account.model.ProductType
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.model.isSavingsAccount
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.model.TransferAction.CREDIT_CARD_PAY_IN
import com.solvevia.banking.transfers.model.TransferAction.CREDIT_CARD_PAY_OUT
import com.solvevia.banking.transfers.model.TransferAction.EDIT_SCHEDULED_TRANSFER
import com.solvevia.banking.transfers.model.TransferAction.GIRO_ACCOUNT_PAY_OUT
import com.solvevia.banking.transfers.model.TransferAction.RE_TRANSFER
import com.solvevia.banking.transfers.model.TransferAction.SAVINGS_ACCOUNT_PAY_IN
import com.solvevia.banking.transfers.model.TransferAction.SAVINGS_ACCOUNT_PAY_OUT
import com.solvevia.banking.transfers.model.TransferAction.SCHEDULED_TRANSFER
import com.solvevia.banking.transfers.model.TransferDetailsModel
import com.solvevia.banking.transfers.model.TransferEditMode
import com.solvevia.banking.transfers.model.TransferExecutionDateType
import com.solvevia.banking.transfers.model.TransferExecutionDateType.IS_RECURRING_TRANSFER_FIRST_DATE
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlin.properties.Delegates
import uh.R

/**
 * Reads the saved-state keys "transferDetailsModel", "productId", "action" and
 * "reTransferDetails"; only "action" is mandatory when products have to be loaded.
 */
@z_2(parameters = 0)
internal class TransferDetailsViewModel(
    val savedStateHandle: SavedStateHandle,
    private val importedFileName: String?,
    private val schedulerProvider: SchedulerProvider,
    private val getConfiguredProductsUseCase: GetConfiguredProductsUseCase,
    private val featureToggleService: FeatureToggleService,
) : DisposableViewModel() {

    /**
     * A non-null value means the state was restored, so init skips loading and the restored model
     * becomes both the current and the built model.
     */
    private val initialTransferModel = savedStateHandle.get<TransferDetailsModel>("transferDetailsModel")

    /** The model as built for the flow's start (or restored); the user's edits are measured against it. */
    private var builtTransferModel: TransferDetailsModel? = initialTransferModel
    /**
     * Starts false and stays false until a model has been built and then assigned a different
     * value.
     */
    private val changesState = MutableLiveData(false)
    val hasChanges: LiveData<Boolean> = changesState

    /**
     * The callback runs only on assignment, not for this initial value. Each assignment persists
     * the model, emits it and sets the change flag, which is true only when a built model exists
     * and the new model is not equal to it.
     */
    var transferModel by Delegates.observable(initialTransferModel ?: TransferDetailsModel.EMPTY) { _, _, model ->
        savedStateHandle["transferDetailsModel"] = model
        transferModelSubject.onNext(model)
        changesState.postValue(builtTransferModel != null && model != builtTransferModel)
    }

    /**
     * Seeded with the current model, so a new subscriber gets it at once. It is declared before
     * the init block, so it already exists when the delegate callback first fires.
     */
    private val transferModelSubject: BehaviorSubject<TransferDetailsModel> = BehaviorSubject.createDefault(transferModel)
    /**
     * hide() gives callers a read-only view so they cannot push models themselves.
     */
    private val transferModelObservable: Observable<TransferDetailsModel> = transferModelSubject.hide()
    /**
     * Fed by onExecutionDateTypeChanged.
     */
    private val recurringFirstDateSubject = SingleLiveEvent<Boolean>()
    private val recurringFirstDateLiveData: LiveData<Boolean> = recurringFirstDateSubject

    /**
     * Set when no account can be chosen or when loading or building fails.
     */
    private val noAccountSubject = SingleLiveEvent<Boolean>()
    private val noAccountLiveData: LiveData<Boolean> = noAccountSubject

    private val loadingState = MutableLiveData(false)
    private val loadingLiveData: LiveData<Boolean> = loadingState.asLiveData()

    // region Transfer Creation from Products
    private fun createTransferFromProducts(
        productViewObjects: List<Product>,
        importedFileName: String?,
        productId: Id?,
        action: TransferAction,
        reTransferDetails: TransferDetailsModel?
    ) {
        // Pre-Selected a Debit account, if we have an Import Of Funds Transaction
        val productIdToLookUpForDefaulting = if (!importedFileName.isNullOrBlank()) {
            // With an imported file the passed productId is ignored and the first eligible
            // checking account is used instead.
            val airbankerProductId = findDefaultAccountId(productViewObjects)

            if (airbankerProductId != null) {
                airbankerProductId
            } else {
                null
            }
        } else {
            productId
        }

        // Example: an import with action SAVINGS_ACCOUNT_PAY_IN is still built as
        // GIRO_ACCOUNT_PAY_OUT from that checking account.
        val actionToLookUpForDefaulting = if (!importedFileName.isNullOrBlank()) TransferAction.GIRO_ACCOUNT_PAY_OUT else action

        // Null arises when an import finds no eligible checking account or when no "productId" was
        // saved. This runs on the main thread because of observeOn, which the value setter needs.
        if (productIdToLookUpForDefaulting == null) {
            noAccountSubject.value = true
        } else {
            // builtTransferModel is set before transferModel so that the delegate compares the
            // model with itself and hasChanges posts false for a freshly built form.
            builtTransferModel = buildTransferForAction(productViewObjects, productIdToLookUpForDefaulting, actionToLookUpForDefaulting, reTransferDetails, importedFileName)
            transferModel = builtTransferModel!!
        }
    }

    /**
     * List order decides the pick. The product must allow transfers, be a private or business
     * checking account and not count as a savings account.
     */
    private fun findDefaultAccountId(productViewObjects: List<Product>): Id? =
        productViewObjects.firstOrNull { product ->
            product.canCreateTransfer &&
                listOf(ProductType.CHECKING_ACCOUNT_PRIVATE, ProductType.CHECKING_ACCOUNT_BUSINESS).contains(product.productType) &&
                !product.isSavingsAccount()
        }?.id

    init {
        // ViewModel could be restored from instance state (after process death)
        if (initialTransferModel == null)
            loadProducts()
    }

    private fun loadProducts() {
        // With card transactions enabled all products are loaded; otherwise only the GIRO card
        // type.
        val featureToggleCardTransactionsEnabled = featureToggleService.isEnabled(FeatureToggle.SSO_CARD_TRANSACTION)
        val productsObservable = if (featureToggleCardTransactionsEnabled) {
            getConfiguredProductsUseCase.observeProducts()
        } else {
            getConfiguredProductsUseCase.observeProducts(ProductCardType.GIRO)
        }
        // Loading runs on the io scheduler; filtering and model building run on the main thread.
        productsObservable
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .map(ProductFilter)
            .subscribe(
                { products ->
                    // Preselect an account coming from the import of funds ("photo")
                    val importedFileName = this.importedFileName

                    // May be null, which leads to the no-account event unless an imported file
                    // supplies an account.
                    val productId = savedStateHandle.get<Id?>("productId")
                    // A missing action throws inside the success callback, and RxJava routes that
                    // to ErrorHandler. In that case no model is built and the no-account event
                    // fires.
                    val action = savedStateHandle.get<TransferAction>("action") ?: throw IllegalArgumentException("action is required")
                    // Optional, except that EDIT_SCHEDULED_TRANSFER needs it.
                    val reTransferDetails: TransferDetailsModel? = savedStateHandle.get("reTransferDetails")
                    createTransferFromProducts(products, importedFileName, productId, action, reTransferDetails)
                },
                ErrorHandler()
            ).addTo()
    }

    // endregion

    // region Model Creation with Action
    @Suppress("NestedBlockDepth")
    private fun buildTransferForAction(
        products: List<Product>,
        productId: Id?,
        action: TransferAction,
        reTransferDetails: TransferDetailsModel?,
        importedFileName: String?
    ): TransferDetailsModel {
        // The when has no else branch, so every new TransferAction value needs a branch here
        // before this compiles.
        return when (action) {
            // Built without earlier details, so only the account, action, imported file name and
            // payee check are set.
            SCHEDULED_TRANSFER,
            GIRO_ACCOUNT_PAY_OUT ->
                buildReTransfer(products, productId, action, importedFileName, doVerificationOfPayee = isVerificationOfPayeeEnabled())

            // Pre-fills amount, description, creditor and reference fields from the earlier
            // transfer.
            RE_TRANSFER ->
                buildReTransfer(products, productId, action, importedFileName, reTransferDetails, isVerificationOfPayeeEnabled())

            // A missing reTransferDetails throws NullPointerException here, which ends in
            // ErrorHandler like a missing action.
            EDIT_SCHEDULED_TRANSFER ->
                buildScheduledEditTransfer(products, productId, action, reTransferDetails!!)

            SAVINGS_ACCOUNT_PAY_IN,
            SAVINGS_ACCOUNT_PAY_OUT ->
                buildSavingsTransfer(products, productId, action, isVerificationOfPayeeEnabled())

            CREDIT_CARD_PAY_IN,
            CREDIT_CARD_PAY_OUT ->
                buildCreditCardTransfer(products, productId, action)
        }
    }

    /**
     * Picks the reference account by matching the product's reference IBAN, falling back to the
     * last product. Example: with [G1, S1] and S1 referencing G1, PAY_IN gives creditor S1, debtor
     * name G1 and accounts [G1]. PAY_OUT gives creditor G1, no debtor name and accounts [G1, S1].
     * The creditor name is always the selected product's holder.
     */
    private fun buildSavingsTransfer(products: List<Product>, productId: Id?, action: TransferAction, doVerificationOfPayee: Boolean?): TransferDetailsModel {
        val currentProduct = products.first { it.id == productId }
        val investorReferenceIban = currentProduct.referenceAccount?.iban?.value
        val referenceAccount = products.firstOrNull { it.number == investorReferenceIban } ?: products.last()
        val productViewObjects = if (action == TransferAction.SAVINGS_ACCOUNT_PAY_IN)
            products.filter { it != currentProduct }
        else products
        return TransferDetailsModel(
            creditorName = currentProduct.holder,
            creditorAccountName = if (action == TransferAction.SAVINGS_ACCOUNT_PAY_IN) currentProduct.name else referenceAccount.name,
            creditorNumber = if (action == TransferAction.SAVINGS_ACCOUNT_PAY_IN) currentProduct.number else referenceAccount.number,
            debtorAccountName = if (action == TransferAction.SAVINGS_ACCOUNT_PAY_IN) referenceAccount.name else null,
            action = action,
            availableAccounts = productViewObjects,
            selectedAccount = currentProduct,
            doVerificationOfPayee = doVerificationOfPayee
        )
    }

    /**
     * buildReTransfer sets isRecurringTransfer to false for this action and leaves the payee check
     * null. The copy then restores the transfer id and all schedule fields from the stored
     * transfer.
     */
    private fun buildScheduledEditTransfer(
        products: List<Product>,
        productId: Id?,
        action: TransferAction,
        reTransferDetails: TransferDetailsModel
    ): TransferDetailsModel {
        val baseTransfer = buildReTransfer(products, productId, action, null, reTransferDetails)
        return baseTransfer.copy(
            transferId = reTransferDetails.transferId,
            executionOn = reTransferDetails.executionOn,
            isRecurringTransfer = reTransferDetails.isRecurringTransfer,
            executionFirstDay = reTransferDetails.executionFirstDay,
            executionLastDay = reTransferDetails.executionLastDay,
            executionFrequency = reTransferDetails.executionFrequency,
        )
    }

    /**
     * isRecurringTransfer is true only for SCHEDULED_TRANSFER.
     */
    private fun buildReTransfer(
        products: List<Product>,
        productId: Id?,
        action: TransferAction,
        importedFileName: String? = null,
        reTransferDetails: TransferDetailsModel? = null,
        doVerificationOfPayee: Boolean? = null
    ): TransferDetailsModel {
        // first throws NoSuchElementException if the id is not in the filtered list, for example a
        // blocked VISA card. From loadProducts that exception ends in ErrorHandler.
        val currentProduct = products.first { it.id == productId }
        // Pre-fill the transfer model if we have re-transfer details
        return TransferDetailsModel(
            selectedAccount = currentProduct,
            availableAccounts = products,
            action = action,
            isRecurringTransfer = action == SCHEDULED_TRANSFER,
            importedPhotoTransferFileName = importedFileName,
            description = reTransferDetails?.description,
            amount = reTransferDetails?.amount,
            creditorAccountName = reTransferDetails?.creditorAccountName,
            creditorName = reTransferDetails?.creditorName,
            creditorBic = reTransferDetails?.creditorBic,
            creditorNumber = reTransferDetails?.creditorNumber,
            customerReference = reTransferDetails?.customerReference,
            doVerificationOfPayee = doVerificationOfPayee
        )
    }

    /**
     * The available accounts hold a single entry: the account matching the card's reference IBAN,
     * or else the last product. The card itself is the creditor and supplies creditorCardId.
     */
    private fun buildCreditCardTransfer(products: List<Product>, productId: Id?, action: TransferAction): TransferDetailsModel {
        val currentProduct = products.first { it.id == productId }
        /* Determine the default account (This is not necessarily the one the user took the action from. It can also be used if there are none) */
        val firstProduct = products.firstOrNull { it.number == currentProduct.referenceAccount?.iban?.value } ?: products.last()

        return TransferDetailsModel(
            selectedAccount = currentProduct,
            creditorName = currentProduct.holder,
            availableAccounts = listOf(firstProduct),
            action = action,
            creditorAccountName = currentProduct.name,
            creditorNumber = currentProduct.number,
            creditorCardId = currentProduct.id,
            debtorAccountName = firstProduct.name,
        )
    }
    // endregion

    fun getRecurringFirstDateLiveData(): LiveData<Boolean> = recurringFirstDateLiveData

    /**
     * Amount and description edits show no IBAN. For CREDIT_CARD_PAY_OUT the debtor side is shown,
     * for every other action the creditor side.
     */
    fun getAccountIban(transferEditMode: TransferEditMode?, resources: Resources): String? =
        if (transferEditMode == TransferEditMode.EDIT_AMOUNT || transferEditMode == TransferEditMode.EDIT_DESCRIPTION) null
        else if (transferModel.action != TransferAction.CREDIT_CARD_PAY_OUT) transferModel.toCreditor(resources = resources).account.iban.formatForDisplay()
        else transferModel.toDebtor().account.iban.formatForDisplay()

    /**
     * In the edit modes a screen title replaces the name. Otherwise the name falls back from
     * account name to creditor name to "-", or from debtor name to "-" for card pay-outs, and is
     * then appended to the recipient prefix.
     */
    fun getRecipientName(transferEditMode: TransferEditMode?, resources: Resources): String {
        if (transferEditMode == TransferEditMode.EDIT_AMOUNT) return resources.getString(R.string.dataentry_anweisung_maske_betrag_titel)
        if (transferEditMode == TransferEditMode.EDIT_DESCRIPTION) return resources.getString(R.string.dataentry_anweisung_maske_verwendungszweck_titel)
        val recipientName = if (transferModel.action != TransferAction.CREDIT_CARD_PAY_OUT) {
            transferModel.creditorAccountName?.resolveString(resources).orDefault { transferModel.creditorName?.resolveString(resources) ?: "-" }
        } else {
            transferModel.debtorAccountName?.resolveString(resources).orDefault { "-" }
        }
        return Text.Res(R.string.transfer_recipient_prefix).appendString(recipientName).resolveString(resources)
    }

    fun getTransferModelObservable(): Observable<TransferDetailsModel> = transferModelObservable

    /**
     * Goes through the delegate, so the saved state, the observable and hasChanges all update, and
     * hasImportedPhotoFile turns false.
     */
    fun resetTransferModel() {
        transferModel = transferModel.copy(importedPhotoTransferFileName = null)
    }

    /**
     * Emits true only for IS_RECURRING_TRANSFER_FIRST_DATE and false for every other date type.
     */
    fun onExecutionDateTypeChanged(newDateType: TransferExecutionDateType) {
        recurringFirstDateSubject.value = newDateType == IS_RECURRING_TRANSFER_FIRST_DATE
    }

    /**
     * A blank name counts as no imported file.
     */
    fun hasImportedPhotoFile(): Boolean {
        return !transferModel.importedPhotoTransferFileName.isNullOrBlank()
    }

    /**
     * Uses the value setter, so it must be called on the main thread.
     */
    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    /**
     * The toggle is read again on every call, so each build uses its current state.
     */
    private fun isVerificationOfPayeeEnabled(): Boolean {
        return featureToggleService.isEnabled(FeatureToggle.VERIFICATION_OF_PAYEE)
    }

    fun getLoadingLiveData(): LiveData<Boolean> = loadingLiveData

    fun getNoAccountLiveData() = noAccountLiveData
    /**
     * Returns the constructor value, which can differ from the model's imported file name once
     * resetTransferModel has cleared it.
     */
    fun getImportedFileName(): String? = importedFileName

    @Suppress("UnsafeCast")
    private object ProductFilter : Function<List<Product>, List<Product>> {
        override fun apply(products: List<Product>): List<Product> {
            return products
                .filter {
                    (it.type.isGiroOrLoan() && it.productId != AccountType.PG_STAND_5) ||
                        it.type == ProductCardType.VISA && !it.isBlocked
                }
        }
    }

    /**
     * An inner class so it can reach noAccountSubject on the enclosing instance.
     */
    private inner class ErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Errors are tracked, and the no-account event closes the loading screen, as no model
            // can be built. The loading state and the model are left unchanged.
            TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, t))
            noAccountSubject.value = true
        }
    }

    companion object
}
