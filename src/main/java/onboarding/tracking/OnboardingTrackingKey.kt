/*
 * Defines the onboarding tracking keys as one interface over KeyHolder. A private inline value
 * class wraps each event string, so only the companion can create keys. Most keys are created once
 * and stored as properties, while the two second factor keys are built anew on each call.
 */
package onboarding.tracking

import app.tracking2.KeyHolder
import kotlin.jvm.JvmInline

interface OnboardingTrackingKey : KeyHolder {

    companion object {

        val welcome = keyOf("onboarding_welcome")

        val pinEntry = keyOf("onboarding_pin_entry")

        val pinDone = keyOf("onboarding_pin_done")

        val smsEnrollment = keyOf("onboarding_sms_enrollment")

        val smsEnrollmentRetried = keyOf("onboarding_sms_enrollment_retried")

        val smsUserBlocked = keyOf("onboarding_sms_user_blocked")

        fun secondFactorInitShown(): OnboardingTrackingKey = keyOf("onboarding_garnorio_shown")

        fun secondFactorInitSuccess(): OnboardingTrackingKey = keyOf("onboarding_garnorio_success")

        private val complete = keyOf("onboarding_complete")

        @Suppress("SameParameterValue")
        private fun keyOf(key: String): OnboardingTrackingKey = Key(key)
    }

    @JvmInline
    private value class Key(override val key: String) : OnboardingTrackingKey
}
