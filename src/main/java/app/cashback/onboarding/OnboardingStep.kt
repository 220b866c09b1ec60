/*
 * The button moves INTRO to TERMS_AND_CONDITIONS, and back reverses it.
 */
package app.cashback.onboarding

enum class OnboardingStep {
    INTRO,
    TERMS_AND_CONDITIONS
}
