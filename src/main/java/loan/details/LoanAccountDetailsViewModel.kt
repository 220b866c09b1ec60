/*
 * Holds the loan details screen state as a StateFlow and sends one-shot navigation and error
 * events through a SingleLiveEvent exposed as LiveData. On creation it pairs products with
 * configuration, turns each pair into a custom name through the mapper, and rebuilds the view
 * items. refresh reloads the loan by id, and onAction turns user messages into state changes or
 * events. Streams run on the io scheduler and write state through update, which applies each
 * change atomically.
 */
package loan.details

import androidx.lifecycle.LiveData
import app.banking.cache.LoanRepository
import support.asLiveData
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.loan.event.LoanDetailsViewState
import app.loan.event.LoanFeatureMessage
import app.loan.event.LoanNavigation
import app.product.ProductConfigurationService
import app.products2.ProductListProvider
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.text3.Text
import app.text3.orEmpty
import io.reactivex.rxjava3.core.Observable
import com.solvevia.banking.api.configuration.model.Configuration
import com.solvevia.banking.api.loans.model.LoanDetails
import com.solvevia.banking.base.domain.CustomNameDTO
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import io.reactivex.rxjava3.functions.BiFunction
import loan.details2.LoanDetailsItems
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.banking.support.groupIntoFours

public class LoanAccountDetailsViewModel(
    private val loanDetails: LoanDetails,
    private val mapper: LoanDetailsItems,
    getProductsUseCase: ProductListProvider,
    updateConfigurationUseCase: ProductConfigurationService,
    private val loansRepository: LoanRepository,
    private val schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    /**
     * Starts as loading so progress shows until a name, a loaded loan or an error arrives.
     */
    private val mutableState = MutableStateFlow(
        LoanDetailsViewState(
            isLoading = true
        )
    )
    val state: StateFlow<LoanDetailsViewState> = mutableState.asStateFlow()

    private val eventChannel = SingleLiveEvent<LoanNavigation>()
    val events: LiveData<LoanNavigation> = eventChannel.asLiveData()

    init {
        // zip pairs the n-th product list with the n-th configuration, so a new name is built only
        // after both streams emit again.
        addDisposable(Observable.zip(
            getProductsUseCase.getProducts(),
            updateConfigurationUseCase.observeConfiguration(),
            combineProducts()
        )
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe({ onCustomNameChanged(it) }, { onError(it) }))
    }

    private fun combineProducts(): BiFunction<List<Product>, Configuration, Text> =
        BiFunction { products, configuration -> buildCustomName(products, configuration) }

    private fun buildCustomName(products: List<Product>, configuration: Configuration): Text {
        return mapper.createViewState(loanDetails, products, configuration).orEmpty()
    }

    /**
     * Clears loading, reports the throwable for tracking and posts OnError; postValue lets this
     * run from the io thread.
     */
    private fun onError(throwable: Throwable) = with(mutableState) {
        update { it.copy(isLoading = false) }
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, throwable))
        eventChannel.postValue(LoanNavigation.OnError(throwable))
    }

    /**
     * Builds items from the freshly loaded details passed in, reusing the name already in state,
     * or an empty Text if none has arrived yet.
     */
    private fun onLoanDetailsLoaded(loanDetails: LoanDetails) {
        mutableState.update {
            val customName = it.customName ?: Text.empty()
            it.copy(
                isLoading = false,
                viewItems = mapper.buildItems(loanDetails, customName)
            )
        }
    }

    /**
     * Uses the details given at construction and also ends loading, since this is the result
     * handler of the init stream.
     */
    private fun onCustomNameChanged(customName: Text) {
        mutableState.update {
            val updatedList = mapper.buildItems(
                loanDetails = loanDetails,
                customName = customName
            )
            it.copy(
                isLoading = false,
                customName = customName,
                viewItems = updatedList
            )
        }
    }

    /**
     * Applies a name set by the caller; isLoading is left unchanged, unlike onCustomNameChanged.
     */
    fun updateCustomName(name: Text) {
        mutableState.update {
            val updatedList = mapper.buildItems(
                loanDetails = loanDetails,
                customName = name
            )
            it.copy(
                customName = name,
                viewItems = updatedList
            )
        }
    }

    fun refresh() {
        val loanDetailsObservable = loansRepository
            .getLoanDetails(loanDetails.id)

        // doOnSubscribe raises loading and clears shouldRefreshOnLaunch before the request starts.
        addDisposable(loanDetailsObservable
            .doOnSubscribe { mutableState.update { it.copy(isLoading = true, shouldRefreshOnLaunch = false) } }
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe({ onLoanDetailsLoaded(it) }, { onError(it) })
        )
    }

    /**
     * Flags that a refresh is wanted; refresh clears the flag again.
     */
    fun onDialogDismissed() = with(mutableState) {
        update { it.copy(shouldRefreshOnLaunch = true) }
    }

    /**
     * Returns null when the owner or the grouped IBAN is null or blank; otherwise three lines:
     * owner, grouped IBAN and a fixed final line.
     */
    fun buildAccountLabel(): String? {
        val account = loanDetails.account
        val iban = account.iban?.value?.groupIntoFours()
        val owner = account.owner
        if (iban.isNullOrBlank() || owner.isNullOrBlank()) return null
        return "$owner\n$iban\nEXMPDEXX001"
    }

    fun onAction(action: LoanFeatureMessage) {
        when (action) {
            is LoanFeatureMessage.RefreshLoanDetails -> refresh()
            is LoanFeatureMessage.CloseFeatureUnavailableMessage -> {
                mutableState.update { it.copy(loanFeatureUnavailableMessage = null) }
            }
            is LoanFeatureMessage.FeatureUnavailableMessage -> {
                // A non-null reason is shown in state instead of navigating.
                if (action.unavailableReason != null) {
                    mutableState.update {
                        it.copy(loanFeatureUnavailableMessage = action.unavailableReason)
                    }
                } else {
                    // As an expression this when must cover every FeatureUnavailableMessage
                    // subtype, so a new subtype will not compile until mapped here.
                    val onSuccessNavigation = when (action) {
                        is LoanFeatureMessage.FeatureUnavailableMessage.ChangeBillingAccountClick ->
                            LoanNavigation.NavigateToChangeBillingAccount
                        is LoanFeatureMessage.FeatureUnavailableMessage.MyBaufiClick ->
                            LoanNavigation.NavigateToMyBaufi
                        is LoanFeatureMessage.FeatureUnavailableMessage.UpdateDayOfExecutionClick ->
                            LoanNavigation.NavigateToUpdateDayOfExecution
                        is LoanFeatureMessage.FeatureUnavailableMessage.RemainingDebtClick ->
                            LoanNavigation.NavigateToRemainingDebt
                        is LoanFeatureMessage.FeatureUnavailableMessage.RepaymentPlanClick ->
                            LoanNavigation.NavigateToRepaymentPlan
                    }
                    eventChannel.postValue(onSuccessNavigation)
                }
            }
            is LoanFeatureMessage.CustomName -> {
                val identifier = loanDetails.account.accountId
                // Without an account id nothing is posted; otherwise the event always uses GIRO as
                // card type and an empty Text when no name is given.
                identifier?.let {
                    eventChannel.postValue(
                        LoanNavigation.NavigateToCustomName(customNameDto = CustomNameDTO(
                            productId = it,
                            productCardType = ProductCardType.GIRO,
                            name = action.name.orEmpty()
                        ))
                    )
                }
            }
        }
    }
}
