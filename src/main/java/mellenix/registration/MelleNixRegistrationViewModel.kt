/*
 * Holds the registration screen state for one card. On creation it loads customer details, maps
 * them together with the card into display items and publishes them as Success, replacing the
 * initial Loading state. enroll starts enrollment with the card id and flags the state as in
 * progress while keeping the items. Success then posts a success event; failure reports the error
 * to tracking, turns the flag off and posts an error event. One-time outcomes go through events
 * and screen content through uiState, and every subscription is registered with addDisposable.
 */
package mellenix.registration

import androidx.lifecycle.LiveData
import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.base.Resource
import app.mellenix.MelleNixItem
import app.mellenix.MelleNixRegistrationData
import app.mellenix.MelleNixRegistrationEvent
import app.mellenix.MelleNixRegistrationMapper
import app.mellenix.MelleNixRegistrationState
import card.repository.CardRepository as MelleNixEnrollmentUseCase
import app.log.TrackingDispatcher
import app.personalinfo.CustomerDetailsCombiner
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import com.solvevia.banking.api.card.model.Card
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MelleNixRegistrationViewModel(
    private val viewDataMapper: MelleNixRegistrationMapper,
    private val getCustomerDetailsUseCase: CustomerDetailsCombiner,
    private val schedulerProvider: SchedulerProvider,
    private val melleNixEnrollmentUseCase: MelleNixEnrollmentUseCase,
    private val card: Card,
) : DisposableViewModel() {

    /**
     * The state stays Loading until the details arrive. A failed load posts only an event and
     * leaves this Loading.
     */
    private val mutableUiState = MutableStateFlow<Resource<MelleNixRegistrationState>>(Resource.Loading)
    val uiState = mutableUiState.asStateFlow()

    private val eventChannel = SingleLiveEvent<MelleNixRegistrationEvent>()
    val events: LiveData<MelleNixRegistrationEvent> = eventChannel.asLiveData()

    init {
        // Because it runs in init, the details request starts as soon as the view model is built.
        loadCustomerDetails()
    }

    private fun loadCustomerDetails() {
        addDisposable(
            getCustomerDetailsUseCase.loadDetails()
                .map { viewDataMapper.buildItems(MelleNixRegistrationData(it, card)) }
                .observeOn(schedulerProvider.ioScheduler)
                .subscribe(::setCustomerDetails, ::emitError)
        )
    }

    private fun setCustomerDetails(customerDetails: List<MelleNixItem>) {
        mutableUiState.update { Resource.Success(MelleNixRegistrationState(customerDetails)) }
    }

    private fun emitError(throwable: Throwable) {
        eventChannel.postValue(MelleNixRegistrationEvent.OnCustomerDataFetchError(throwable))
    }

    fun enroll() {
        addDisposable(
            melleNixEnrollmentUseCase.enroll(cardId = card.id.value)
                .subscribeOn(schedulerProvider.ioScheduler)
                .doOnSubscribe {
                    // Mark the registration as in progress while keeping the loaded items
                    mutableUiState.update {
                        // If the details have not loaded yet, the state is left unchanged, so no
                        // in-progress flag appears without items.
                        if (it is Resource.Success) {
                            Resource.Success(MelleNixRegistrationState(it.value.registrationData, true))
                        } else mutableUiState.value
                    }
                }.subscribe(::emitDismiss, ::emitEnrollmentError)
        )
    }

    private fun emitDismiss() {
        eventChannel.postValue(MelleNixRegistrationEvent.OnRegistrationSuccess)
    }

    private fun emitEnrollmentError(error: Throwable) {
        // The error goes to tracking before the screen state or the events are touched.
        TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, error))
        mutableUiState.update {
            // Only a Success state carries the flag. Any other state is kept as it is.
            if (it is Resource.Success) {
                Resource.Success(MelleNixRegistrationState(it.value.registrationData, false))
            } else it
        }
        // The flag is turned off before the error event is posted, so the button has stopped
        // loading by the time observers handle the error.
        eventChannel.postValue(MelleNixRegistrationEvent.OnRegistrationError(error))
    }
}
