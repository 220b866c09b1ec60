package broker.onboarding

import compose.Keep

@Keep
sealed class OnboardingStep {
    @Keep
    object ChooseCountry : OnboardingStep()

    @Keep
    object ChooseTaxId : OnboardingStep()

    @Keep
    object ChooseNationalId : OnboardingStep()

    @Keep
    object ReviewDetails : OnboardingStep()

    @Keep
    object SubmitOnboarding : OnboardingStep()

    @Keep
    object ConfirmOnboarding : OnboardingStep()

    /**
     * The only step carrying data; two instances with the same flag compare equal.
     */
    @Keep
    data class ChooseUsAttribute(val isUsAttribute: Boolean) : OnboardingStep()
}
