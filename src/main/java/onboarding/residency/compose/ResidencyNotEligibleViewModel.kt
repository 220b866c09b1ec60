/*
 * Loads the customer's details once at creation and turns them into the state shown by the
 * not-eligible screen. The Rx chain runs on the IO scheduler and wraps each emission as a Result.
 * A success with a main residence becomes Content, and anything else becomes Failed. The state is
 * exposed through a read-only StateFlow that starts as Loading.
 */
package onboarding.residency.compose

import app.base.DisposableViewModel
import app.customer.format.formatAddressLines
import app.log.TrackingDispatcher
import app.personalinfo.CustomerDetailsCombiner
import app.product.CountryNameResolver
import app.result.Result
import app.result.toResult
import app.scheduling.SchedulerProvider
import app.text3.ofValue
import com.solvevia.banking.customerdetails.domain.CustomerDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class ResidencyNotEligibleViewModel(
    private val schedulerProvider: SchedulerProvider,
    private val getCountryNameUseCase: CountryNameResolver,
    private val customerDetailsUseCase: CustomerDetailsCombiner
) : DisposableViewModel() {

    private val state = MutableStateFlow<ResidencyState>(ResidencyState.Loading)
    val stateFlow = state.asStateFlow()

    init {
        loadCustomerDetails()
    }

    private fun loadCustomerDetails() {
        // Upstream errors are logged and then replaced by Result.Error, so they reach handleResult
        // instead of the error callback. The subscription is registered with the base class
        // through addDisposable.
        val disposable = customerDetailsUseCase.loadDetails()
            .map { toResult(it) }
            .doOnError { TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, it)) }
            .onErrorReturn { it.mapToErrorResult() }
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(
                { result ->
                    result.handleResult()
                },
                {
                    setFailedState()
                }
            )
        addDisposable(disposable)
    }

    private fun Throwable.mapToErrorResult() = Result.Error(this)

    private fun setFailedState() {
        state.update { ResidencyState.Failed }
    }

    private fun Result<CustomerDetails>.handleResult() {
        when (this) {
            is Result.Success -> {
                val mainResidence = value.mainResidence
                // Without a main residence there is no address to show, so even a successful load
                // ends in Failed.
                state.update {
                    mainResidence?.let { residence ->
                        ResidencyState.Content(residence.formatAddressLines().ofValue())
                    } ?: ResidencyState.Failed
                }
            }

            else -> setFailedState()
        }
    }
}
