/*
 * Loads one account and exposes its details screen as a state flow by combining three sources: the
 * product list, the configuration stream and a one-shot account load. The account load fetches the
 * account, adds the daily transfer limit where it applies and then adds the configured custom
 * name. combineLatest then derives the reference-account subtitle again each time products or
 * configuration change. Every result, and each call to the rename and limit setters, passes
 * through updateAccountDetails, which keeps the mutable accountDetails field and the view items in
 * step. An error from any source ends the combined stream and is reported through events.
 */
package accountdetails2

import account.details.AccountDetailsModel
import account.details.AccountDetailsViewState
import app.accountdetails.AccountDetailsItemsMapper
import app.accounts.GetAccountUseCase
import app.accounts.GetTransferLimitUseCase
import app.base.DisposableViewModel
import app.banking.support.productConfigs
import app.banking.support.groupIntoFours
import app.log.TrackingDispatcher
import app.product.ProductConfigurationService
import app.products2.ProductListProvider
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.account.model.SeizureProtectionAccount
import com.solvevia.banking.api.configuration.model.Configuration
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.UiEvent
import com.solvevia.banking.base.model.isTransferAndOverdraftLimitApplicable
import io.reactivex.rxjava3.functions.Function3
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class AccountDetailsViewModel(
    private val accountId: Identifier,
    seizureProtectionAccount: SeizureProtectionAccount?,
    getProductsUseCase: ProductListProvider,
    private val updateConfigurationUseCase: ProductConfigurationService,
    private val getAccountTransferLimitUseCase: GetTransferLimitUseCase,
    private val getAccountUseCase: GetAccountUseCase,
    private val viewDataMapper: AccountDetailsItemsMapper,
    schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    /**
     * Holds the loading flag and the view items; it is changed only through update, so each change
     * copies from the latest value.
     */
    val state = MutableStateFlow(AccountDetailsViewState())
    val events = SingleLiveEvent<UiEvent>()
    /**
     * Current details, seeded with the seizure-protection account so that value survives the
     * copies made when the account is fetched and when the name or limit is edited.
     */
    private var accountDetails = AccountDetailsModel(seizureProtectionAccount = seizureProtectionAccount)

    init {
        val productsObservable = getProductsUseCase.getProducts().subscribeOn(schedulerProvider.ioScheduler)
        val configurationFlow = updateConfigurationUseCase.observeConfiguration().subscribeOn(schedulerProvider.ioScheduler)
        val accountDetailsFlow = loadAccountDetails().subscribeOn(schedulerProvider.ioScheduler)
        // combineLatest waits until all three sources have emitted. The account source emits at
        // most once, so later emissions come only from product or configuration changes and carry
        // that same loaded model.
        val allUseCasesFlow = Observable
            .combineLatest(productsObservable, configurationFlow, accountDetailsFlow, combineAccountDetails())
            .doOnSubscribe { setLoading(true) }
            // handleError sets LiveData, which only the main thread may do.
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(::showAccountDetails, ::handleError)
        addDisposable(allUseCasesFlow)
    }

    private fun combineAccountDetails() = Function3 { products: List<Product>, configuration: Configuration, accountDetails: AccountDetailsModel ->
        mapAccountDetails(products, configuration, accountDetails)
    }

    /**
     * Only the reference-account subtitle is derived here; every other field passes through from
     * the loaded model unchanged.
     */
    private fun mapAccountDetails(products: List<Product>, configuration: Configuration, accountDetails: AccountDetailsModel) =
        accountDetails.copy(referenceAccountName = viewDataMapper.getReferenceAccountSubtitle(accountDetails, products, configuration))

    private fun handleError(throwable: Throwable) {
        // Loading is cleared first so the spinner stops even though no details arrive.
        setLoading(false)
        TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, throwable))
        events.value = UiEvent.OnError(throwable)
    }

    private fun showAccountDetails(accountDetails: AccountDetailsModel) {
        setLoading(false)
        // After the first result only the reference-account subtitle is taken over, so the name
        // and transfer limit changed on this screen are kept.
        val current = this.accountDetails
        // Example: on the first emission current.account is null, so the whole loaded model is
        // taken. After updateName("Savings"), a configuration change only swaps
        // referenceAccountName, and customName stays "Savings".
        updateAccountDetails(
            if (current.account == null) accountDetails
            else current.copy(referenceAccountName = accountDetails.referenceAccountName)
        )
    }

    private fun setLoading(isLoading: Boolean) {
        state.update { it.copy(contentLoading = isLoading) }
    }

    /**
     * Every change goes through here so the field and the rendered viewItems always match;
     * contentLoading is left as it is.
     */
    private fun updateAccountDetails(accountDetails: AccountDetailsModel) {
        this.accountDetails = accountDetails
        state.update {
            it.copy(
                viewItems = viewDataMapper.buildAccountDetailsItems(accountDetails)
            )
        }
    }

    /**
     * The steps run in order: account, then transfer limit, then custom name, each copying the
     * model produced by the step before.
     */
    private fun loadAccountDetails(): Observable<AccountDetailsModel> =
        getAccountUseCase.getAccount(accountId)
            .compose(accountFlow())
            .compose(transferLimitFlow())
            .toObservable()

    /**
     * Only the first configuration value is used, and if that stream completes empty, firstOrError
     * fails and the error reaches handleError. An entry with a null name sets customName to an
     * empty string; with no entry for this account, the model is unchanged.
     */
    private fun transferLimitFlow(): SingleTransformer<AccountDetailsModel, AccountDetailsModel> =
        SingleTransformer { applyTransferLimit(it) }

    // Applies the custom product name from the configuration, if one is set for this account
    private fun applyTransferLimit(single: Single<AccountDetailsModel>): Single<AccountDetailsModel> =
        single.flatMap { accountDetails ->
            updateConfigurationUseCase.observeConfiguration().firstOrError().map { configuration ->
                configuration.productConfigs()[accountId.value]?.let { config -> accountDetails.copy(customName = config.name.orEmpty()) }
                    ?: accountDetails
            }
        }

    /**
     * The model is copied from this.accountDetails when the account arrives, not when the stream
     * is built, so values already in the field are kept.
     */
    private fun accountFlow(): SingleTransformer<Account, AccountDetailsModel> = SingleTransformer { applyAccountFetch(it) }

    // Falls back to the details without a transfer limit when loading the limit fails
    private fun applyAccountFetch(single: Single<Account>) = single.flatMap { account ->
        val accountDetails = this.accountDetails.copy(account = account)
        // Accounts without an applicable limit skip the extra request, and transferLimit keeps
        // whatever the model already held.
        if (account.isTransferAndOverdraftLimitApplicable())
            getAccountTransferLimitUseCase.getTransferLimit(account.id)
                .map { transferLimit -> accountDetails.copy(transferLimit = transferLimit.dailyTransferLimit) }
                .onErrorResumeNext { Single.just(accountDetails) }
        else
            Single.just(accountDetails)
    }

    // Holder name, grouped IBAN and BIC, one per line
    fun buildDisplayText(): String? {
        val account = accountDetails.account
        val iban = account?.iban?.value?.groupIntoFours()
        val holderName = account?.holderName
        // A missing or blank holder name or IBAN gives null, for example an account with an IBAN
        // but an empty holder name. The third line is a fixed literal and is not read from the
        // account.
        return if (iban.isNullOrBlank() || holderName.isNullOrBlank()) {
            null
        } else {
            "$holderName\n$iban\nBYLADEM1001"
        }
    }

    /**
     * Both setters change only the in-memory model and the view items; neither one calls a use
     * case.
     */
    fun updateName(name: String) = updateAccountDetails(accountDetails.copy(customName = name))

    fun updateTransferLimit(transferLimit: Amount) = updateAccountDetails(accountDetails.copy(transferLimit = transferLimit))

    companion object
}
