/*
 * Holds the editable employment form state and submits the result. State starts from the initial
 * Employment, each selection handler replaces it through a compare-and-set loop, and the screen
 * reads it as a StateFlow. onSubmit passes the state through failLoadingFields, then navigates
 * back when nothing changed, saves through the interactor when submittable, or otherwise publishes
 * the checked state. One-off outcomes (navigate back, success message, error) go out through a
 * SingleLiveEvent exposed as LiveData. Saving subscribes on the IO scheduler and observes on the
 * main thread, with isLoading toggled around the request and the subscription kept in the base
 * class's disposables.
 */
package com.solvevia.banking.customerdetails.presentation.selralor

import app.banking.support.MonthCalendar
import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.personalinfo.EmploymentChangeInteractor
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import androidx.lifecycle.LiveData
import com.solvevia.banking.api.customer.model.personalinformation.Employment
import com.solvevia.banking.api.customer.model.personalinformation.EmploymentPosition
import com.solvevia.banking.api.customer.model.personalinformation.Industry
import com.solvevia.banking.api.customer.model.personalinformation.ProfessionalGroup
import employment.state.EditEmploymentViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class EditEmploymentViewModel(
    private val initialEmployment: Employment,
    private val editEmploymentUseCase: EmploymentChangeInteractor,
    private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {
 
    private val mutableState = MutableStateFlow(initialEmployment.buildState())
    val uiState: StateFlow<EditEmploymentViewState> = mutableState.asStateFlow()

    private val events = SingleLiveEvent<EmploymentEvent>()
    val eventsLiveData: LiveData<EmploymentEvent> = events.asLiveData()

    fun onSubmit() {
        // The checked state is stored only in the else branch; when the form is unchanged or gets
        // saved, the flow keeps the unchecked state.
        val failedValidationState = mutableState.value.failLoadingFields()

        val employment = failedValidationState.toEmployment()

        when {
            // The unchanged check comes first, so an unedited form navigates back without a
            // request even if it would fail isSubmittable.
            employment == initialEmployment -> events.post(EmploymentEvent.NavigateBack)
            failedValidationState.isSubmittable() -> saveEmployment(employment)
            else -> updateState { failedValidationState }
        }
    }

    fun onDateSelected(dateInMillis: Long) {
        // The picker's epoch milliseconds become a local date through MonthCalendar before they
        // reach state.
        val selectedDate = MonthCalendar.toLocalDateSystem(dateInMillis)

        updateState {
            it.withEmployedSince(selectedDate)
        }
    }
 
    fun onPositionSelected(employmentPosition: EmploymentPosition) {
        updateState {
            it.withEmploymentPosition(employmentPosition)
        }
    }

    fun onIndustrySelected(industry: Industry) {
        updateState {
            it.withIndustry(industry)
        }
    }

    fun onProfessionalGroupSelected(professionalGroup: ProfessionalGroup) {
        updateState {
            it.withProfessionalGroup(professionalGroup)
        }
    }

    /**
     * Atomically replaces the current state with the result of [patch].
     */
    private fun updateState(patch: (EditEmploymentViewState) -> EditEmploymentViewState) {
        val flow = mutableState
        while (true) {
            val prev = flow.value
            val next = patch(prev)
            // If another update lands between reading and compareAndSet, the loop retries, so
            // patch may run more than once and must have no side effects.
            if (flow.compareAndSet(prev, next)) break
        }
    }

    private fun saveEmployment(employment: Employment) {
        addDisposable(
            editEmploymentUseCase.updateEmployment(employment)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .doOnSubscribe { updateState { it.copy(isLoading = true) } }
                .doFinally { clearLoading() }
                .subscribe(this::emitDismiss, this::reportError)
        )
    }

    private fun clearLoading() {
        updateState { it.copy(isLoading = false) }
    }

    private fun reportError(error: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))
        events.post(EmploymentEvent.Error(error))
    }

    private fun emitDismiss() {
        events.post(EmploymentEvent.ShowMessage)
    }

    /**
     * Built by applying each Employment field to an idle state, so a freshly opened screen shows
     * the saved values.
     */
    private fun Employment.buildState(): EditEmploymentViewState =
            EditEmploymentViewState.idle()
                .withEmploymentPosition(employmentPosition)
                .withIndustry(industry)
                .withProfessionalGroup(professionalGroup)
                .withEmployedSince(employedSince)

}
