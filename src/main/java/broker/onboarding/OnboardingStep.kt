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

    /** The steps that leave the tax step: back, close, the tax change and the US information page. */
    @Keep
    object Back : OnboardingStep()

    @Keep
    object Close : OnboardingStep()

    @Keep
    object ChangeTax : OnboardingStep()

    @Keep
    object ShowUsInformation : OnboardingStep()

    /**
     * The only step carrying data; two instances with the same flag compare equal.
     */
    @Keep
    data class ChooseUsAttribute(val isUsAttribute: Boolean) : OnboardingStep()
}
