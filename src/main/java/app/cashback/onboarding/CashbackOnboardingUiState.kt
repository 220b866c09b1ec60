/*
 * Pairs the current onboarding screen with its enrollment state for rendering.
 */
package app.cashback.onboarding

data class CashbackOnboardingUiState(
    val onboardingStep: OnboardingStep,
    val enrollmentState: EnrollmentState
)
