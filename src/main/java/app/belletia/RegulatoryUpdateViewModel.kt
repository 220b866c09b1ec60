/*
 * Drives one step of a regulatory-update details screen. Customer details loaded at construction
 * feed a BehaviorSubject, and combineLatest joins it with a notification-visibility subject to
 * rebuild the screen state held in a StateFlow. The save flag lives only in that StateFlow: the
 * save chain sets and clears it, and each rebuild carries it over. User actions change visibility,
 * emit one-off events through a SingleLiveEvent, or, on the last step, run the save and then emit
 * either dismiss or error. Every Rx subscription is registered through addDisposable.
 */
package app.belletia

import androidx.lifecycle.LiveData
import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.personalinfo.CustomerDetailsCombiner
import app.personalinfo.TaxResidencyUpdater
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.text3.Text
import com.solvevia.banking.customerdetails.domain.CustomerDetails
import com.solvevia.banking.customerdetails.presentation.regulatoryupdatedetails.model.RegulatoryUpdateDetailsStep
import compose.Keep2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import belletia.RegulatoryUpdateDetailsItem
import belletia.RegulatoryUpdateDetailsMapper
import belletia.RegulatoryUpdateDetailsState
import belletia.RegulatoryUpdateEvent
import resources2.StringIds

@Keep2
class RegulatoryUpdateViewModel(
    private val step: RegulatoryUpdateDetailsStep,
    private val itemMapper: RegulatoryUpdateDetailsMapper,
    getCustomerDetailsUseCase: CustomerDetailsCombiner,
    private val savePersonalRegulatoryUpdateUseCase: TaxResidencyUpdater,
    private val schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {
    /**
     * Holds the latest loaded details. It starts without a value, so goToEmployment throws until
     * the first load succeeds.
     */
    private val customerDetailsSubject: BehaviorSubject<CustomerDetails> = BehaviorSubject.create()
    /**
     * Starts at HIDDEN, so combineLatest only has to wait for customer details before it emits.
     */
    private val visibilitySubject: BehaviorSubject<NotificationVisibility> =
        BehaviorSubject.createDefault(NotificationVisibility.HIDDEN)

    /**
     * Initial state before any load arrives: an empty item list, the notification hidden and no
     * save running.
     */
    private val stateHolder = MutableStateFlow(
        buildState(
            customerDetails = null,
            showNotification = null,
        )
    )
    val state: StateFlow<RegulatoryUpdateDetailsState> = stateHolder.asStateFlow()

    private val eventSubject = SingleLiveEvent<RegulatoryUpdateEvent>()
    val events: LiveData<RegulatoryUpdateEvent> = eventSubject.asLiveData()

    init {
        // The load asks for all details with withAll = true. Errors are only tracked, so the state
        // keeps its initial empty item list.
        val loadDisposable = getCustomerDetailsUseCase
            .loadDetails(withAll = true)
            .subscribe(
                CustomerDetailsObserver(customerDetailsSubject),
                LoadErrorObserver(TrackingDispatcher.Companion),
            )
        addDisposable(loadDisposable)

        // Emits once both subjects have a value and again on each change, dropping a state equal
        // to the previous one. buildState always sets saveInProgress to false, so the consumer
        // copies the current flag to keep a running save's progress visible across rebuilds.
        val stateDisposable = Observable
            .combineLatest(
                customerDetailsSubject,
                visibilitySubject,
                this::computeState,
            )
            .distinctUntilChanged()
            .subscribe(
                Consumer { stateHolder.update { state -> it.copy(saveInProgress = state.saveInProgress) } },
                app.belletia.SaveErrorObserver(TrackingDispatcher.Companion),
            )
        addDisposable(stateDisposable)
    }

    private fun computeState(
        customerDetails: CustomerDetails?,
        showNotification: NotificationVisibility?,
    ): RegulatoryUpdateDetailsState =
        buildState(
            customerDetails = customerDetails,
            showNotification = showNotification,
        )

    private fun forwardError(it: Throwable) {
        showError(it)
    }

    private fun buildState(
        customerDetails: CustomerDetails?,
        showNotification: NotificationVisibility?,
    ): RegulatoryUpdateDetailsState {
        // The final step gets the done label and other steps get next. saveInProgress is fixed to
        // false here and restored by the consumer in init.
        return RegulatoryUpdateDetailsState(
            step = step,
            items = mapItems(customerDetails),
            showUpdateNotification = showNotification == NotificationVisibility.VISIBLE,
            saveInProgress = false,
            continueButtonLabel = if (step.isFinalStep) StringIds.doneButton else StringIds.nextButton,
            cancelButtonLabel = StringIds.indicatorBelow,
        )
    }

    private fun mapItems(customerDetails: CustomerDetails?): List<RegulatoryUpdateDetailsItem> {
        // Null details, meaning nothing has loaded yet, give no items. Otherwise the step decides
        // which mapper method builds the list.
        customerDetails ?: return emptyList()
        return when (step) {
            RegulatoryUpdateDetailsStep.PERSONAL_DETAILS -> itemMapper.buildNationalityItems(customerDetails)
            RegulatoryUpdateDetailsStep.CONTACT_DETAILS -> itemMapper.buildContactItems(customerDetails)
            RegulatoryUpdateDetailsStep.EMPLOYMENT_DETAILS -> itemMapper.buildEmploymentItems(customerDetails)
        }
    }

    /**
     * Tracks the throwable, then emits a generic error message resource rather than the
     * throwable's own text.
     */
    private fun showError(error: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))
        eventSubject.setValue(RegulatoryUpdateEvent.Error(Text.Res(id = StringIds.errorMessage)))
    }

    private fun emitCompleted() {
        eventSubject.setValue(RegulatoryUpdateEvent.Dismiss)
    }

    private fun saveDetails() {
        // doOnSubscribe raises saveInProgress before the work runs on the IO scheduler. doFinally
        // clears it after completion, error or disposal. Success emits Dismiss, and failure goes
        // to showError.
        val saveDisposable = savePersonalRegulatoryUpdateUseCase
            .getTaxResidencyCompletable()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .doOnSubscribe { stateHolder.update { state -> state.copy(saveInProgress = true) } }
            .doFinally { stopLoading() }
            .subscribe(this::emitCompleted, this::forwardError)

        addDisposable(saveDisposable)
    }

    private fun stopLoading() {
        stateHolder.update { state -> state.copy(saveInProgress = false) }
    }

    /**
     * From HIDDEN this moves to VISIBLE_ON_RESUME, which still renders as hidden because
     * buildState shows only VISIBLE. From VISIBLE it stays VISIBLE.
     */
    fun showNotification() {
        val currentVisibility = visibilitySubject.value
        val nextVisibility = if (currentVisibility == NotificationVisibility.VISIBLE) {
            NotificationVisibility.VISIBLE
        } else {
            NotificationVisibility.VISIBLE_ON_RESUME
        }
        visibilitySubject.onNext(nextVisibility)
    }

    /**
     * Either visible value maps to VISIBLE, and HIDDEN stays HIDDEN. For example, show then hide
     * goes from HIDDEN to VISIBLE_ON_RESUME to VISIBLE, which sets showUpdateNotification to true.
     */
    fun hideNotification() {
        val currentVisibility = visibilitySubject.value
        val nextVisibility = if (currentVisibility == NotificationVisibility.VISIBLE ||
            currentVisibility == NotificationVisibility.VISIBLE_ON_RESUME
        ) {
            NotificationVisibility.VISIBLE
        } else {
            NotificationVisibility.HIDDEN
        }
        visibilitySubject.onNext(nextVisibility)
    }

    fun goNext() {
        // A null next step marks the final step, which saves instead of emitting Continue.
        val nextStep = step.next()
        if (nextStep != null) {
            eventSubject.setValue(RegulatoryUpdateEvent.Continue(nextStep))
        } else {
            saveDetails()
        }
    }

    fun goToEmployment() {
        // Throws IllegalStateException when details have not loaded yet or carry no employment.
        val employment = customerDetailsSubject.value?.employment
            ?: error("Missing employment")
        eventSubject.setValue(RegulatoryUpdateEvent.EditEmployment(employment))
    }

    /**
     * Only VISIBLE turns on the notification in the state. VISIBLE_ON_RESUME is the intermediate
     * value that showNotification sets.
     */
    private enum class NotificationVisibility {
        HIDDEN,
        VISIBLE_ON_RESUME,
        VISIBLE,
    }
}
