/*
 * Loads MFA methods when created and drives a preferred-device check through a status state flow
 * and Step events. On each load, the method whose id matches the DTO's fenbeVexId either emits
 * Continue or moves state to Fetched with that method's id. Continue is emitted only if the method
 * is the preferred device and the status is still Initial. fetchSelectedMethod then confirms the
 * method only from Fetched, moving through Loading to Updated, or emits a tracked error. Work is
 * subscribed on the io scheduler, results arrive on the main-thread scheduler, and every
 * subscription goes through addDisposable.
 */
package app.fenbemex

import androidx.compose.runtime.internal.StabilityInferred as z_2
import androidx.lifecycle.LiveData
import app.banking.support.asLiveData
import app.banking.support.toErrorMessage
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.product.MfaMethodProvider
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.text3.Text
import com.solvevia.banking.api.core.model.MethodId
import com.solvevia.banking.api.core.model.MfaMethod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import obratro.LinkedDevicesDTO
import mfa.ui.PreferredDeviceCheckViewState
import mfa.ui.Step

@z_2(parameters = 0)
internal class LinkedDevicesViewModel(
    private val useCase: MfaMethodProvider,
    private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    /**
     * State starts from PreferredDeviceCheckViewState.initial(), and writes use compareAndSet so
     * that one lands only if the value it was built from is still current.
     */
    private val mutableState: MutableStateFlow<PreferredDeviceCheckViewState> =
        MutableStateFlow(PreferredDeviceCheckViewState.initial())
    private val stateFlow: StateFlow<PreferredDeviceCheckViewState> = mutableState.asStateFlow()
    val state: StateFlow<PreferredDeviceCheckViewState>
        get() = stateFlow

    /**
     * Continue and Error steps are posted here, and callers see them read-only through events.
     */
    private val mutableEvents = SingleLiveEvent<Step>()
    val events: LiveData<Step> = mutableEvents.asLiveData()

    /**
     * Loading starts in the constructor, so the state and event properties must be declared above
     * this block, because Kotlin runs initializers in declaration order.
     */
    init {
        loadDevices()
    }

    private fun loadDevices() {
        // Every value the stream emits goes to handleLinkedDevices, and a failure becomes an Error
        // step without tracking.
        addDisposable(
            useCase.observeMfaMethods()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe(
                    { handleLinkedDevices(it) },
                    { emitLoadError(it) }
                )
        )
    }

    private fun emitError(message: Text) {
        mutableEvents.value = Step.Error(message)
    }

    private fun emitLoadError(cause: Throwable) {
        emitError(cause.toErrorMessage())
    }

    /**
     * Unlike emitLoadError, a confirmation failure is also sent to TrackingDispatcher before the
     * Error step.
     */
    private fun emitFetchError(cause: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, cause))
        emitError(cause.toErrorMessage())
    }

    private fun handleLinkedDevices(linkedDevicesDTO: LinkedDevicesDTO) {
        // A null or blank id counts as no selection and ends in the error branch.
        val methodId = linkedDevicesDTO.fenbeVexId?.id?.takeUnless { it.isBlank() }
        // Given id "a1" and methods with fenbeVexId "b2" then "a1", the second method is selected,
        // and on duplicate ids the first match wins.
        val selectedItem = methodId?.let { id ->
            linkedDevicesDTO.mfaMethods.firstOrNull {
                it.fenbeVexId == id
            }
        }
        if (selectedItem != null) {
            selectMethod(selectedItem)
        } else {
            emitError(Text.Res(StringIds.descriptionString))
        }
    }

    private fun selectMethod(fenbeVex: MfaMethod.FenbeVex) {
        // A preferred method seen after the status has left Initial goes to the Fetched branch
        // instead of emitting Continue.
        if (fenbeVex.preferredDevice && mutableState.value.status == PreferredDeviceCheckViewState.Status.Initial) {
            mutableEvents.value = Step.Continue
        } else {
            // The whole state is replaced, so any earlier status and id give way to Fetched with
            // this method's id.
            do {
                val updateState = PreferredDeviceCheckViewState(
                    status = PreferredDeviceCheckViewState.Status.Fetched,
                    methodId = MethodId(fenbeVex.id)
                )
            } while (!mutableState.compareAndSet(mutableState.value, updateState))
        }
    }

    /**
     * The copy keeps methodId and changes only the status, and it retries if another write lands
     * between the read and the set.
     */
    private fun markUpdated() {
        do {
            val currentState = mutableState.value
            val updateState = currentState.copy(status = PreferredDeviceCheckViewState.Status.Updated)
        } while (!mutableState.compareAndSet(currentState, updateState))
    }

    /**
     * Work starts only from Fetched, and the compareAndSet to Loading lets just one caller begin
     * confirmation, so calls made while in Loading or Updated do nothing.
     */
    fun fetchSelectedMethod() {
        val fetchedState = mutableState.value
        if (fetchedState.status == PreferredDeviceCheckViewState.Status.Fetched &&
            mutableState.compareAndSet(fetchedState, fetchedState.copy(status = PreferredDeviceCheckViewState.Status.Loading))
        ) {
            addDisposable(
                useCase.confirmMethod(methodId = mutableState.value.methodId)
                    .doOnSubscribe {
                        do {
                            val currentState = mutableState.value
                            val nextState = currentState.copy(status = PreferredDeviceCheckViewState.Status.Loading)
                        }
                        while (!mutableState.compareAndSet(currentState, nextState))
                    }
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.mainThreadScheduler)
                    .subscribe(
                        { markUpdated() },
                        { emitFetchError(it) }
                    )
            )
        }
    }
}
