package app.cashback.onboarding

import androidx.lifecycle.viewModelScope
import app.base.DisposableViewModel
import app.cashback.data.CashbackRepository
import com.solvevia.banking.api.dralavan.model.CashbackStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import offers.Resource

/**
 * ViewModel that handles all logic of the enrollment inside cashback program
 */
class CashbackOnboardingViewModel(private val cashbackRepository: CashbackRepository) :
    DisposableViewModel() {

    val profile = cashbackRepository.events

    private val onboardingStepState = MutableStateFlow(OnboardingStep.INTRO)
    private val enrollmentStateFlow = MutableStateFlow<EnrollmentState>(EnrollmentState.Content)

    /**
     * Returns the current state of the ui according to the current screen
     * and the enrollment state.
     */
    val uiState: StateFlow<CashbackOnboardingUiState> =
        combine(enrollmentStateFlow, onboardingStepState, cashbackRepository.profileFlow()) { state, step, profile ->
            // Update the enrollment state according to the profile when success is received.
            val updatedState = when {
                // A registered profile overrides any local state, so an already-enrolled user sees
                // success even from Content.
                profile is Resource.ResourceSuccess && profile.data.registration.status == CashbackStatus.REGISTERED -> EnrollmentState.EnrollmentSuccess
                // A loaded, unregistered profile counts as failure only after register() has
                // finished. While the profile is loading or failed, EnrollingFinished passes
                // through unchanged.
                state is EnrollmentState.EnrollingFinished && profile is Resource.ResourceSuccess && profile.data.registration.status != CashbackStatus.REGISTERED -> EnrollmentState.EnrollmentError
                else -> state
            }
            CashbackOnboardingUiState(step, updatedState)
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            CashbackOnboardingUiState(OnboardingStep.INTRO, EnrollmentState.Content)
        )

    fun onBack() {
        when {
            // Back is ignored while a registration is in flight.
            uiState.value.enrollmentState !is EnrollmentState.Enrolling -> when (onboardingStepState.value) {
                OnboardingStep.INTRO -> {}
                OnboardingStep.TERMS_AND_CONDITIONS -> onboardingStepState.value = OnboardingStep.INTRO
            }
        }
    }

    /**
     * Either moves to the terms and conditions screen or enrolls the user.
     */
    fun onButtonClick() {
        if (onboardingStepState.value == OnboardingStep.INTRO) {
            onboardingStepState.value = OnboardingStep.TERMS_AND_CONDITIONS
        } else {
            viewModelScope.launch {
                // Enrolling blocks onBack until register() returns. EnrollingFinished then lets
                // uiState decide between success and error.
                enrollmentStateFlow.value = EnrollmentState.Enrolling
                cashbackRepository.register()
                enrollmentStateFlow.value = EnrollmentState.EnrollingFinished
            }
        }
    }

    /**
     * Resets the enrollment state to content.
     */
    fun resetEnrollment() {
        // A registered profile still maps to EnrollmentSuccess after this reset.
        enrollmentStateFlow.value = EnrollmentState.Content
    }
}
