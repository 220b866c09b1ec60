/*
 * Result of onboarding: failed, pending, or completed with a country and whether the national id
 * is optional.
 */
package broker.onboarding

import app.text3.Text
import compose.Keep

@Keep
sealed class OnboardingCompletion {
    @Keep
    object Failed : OnboardingCompletion()

    @Keep
    object Pending : OnboardingCompletion()

    @Keep
    data class Completed(
        val nationalIdIsOptional: Boolean?,
        val country: Text?,
    ) : OnboardingCompletion()
}
