/*
 * Defines tracking keys as string-backed KeyHolder values that are exposed only through the named
 * constants in the Keys companion.
 */
package tracking3

import app.tracking2.KeyHolder

interface TrackingKey : KeyHolder {

    @JvmInline
    private value class StringTrackingKey(val value: String) : TrackingKey {

        override val key get() = value

        override fun toString(): String {
            return "Key(key=$value)"
        }
    }

    companion object Keys {

        val onboardingComplete: TrackingKey = of("onboarding_complete")
        val onboardingMainDeviceSetAsMainClicked: TrackingKey =
            of("onboarding_mainDevice_set_as_main_clicked")

        /**
         * Both this factory and StringTrackingKey are private, so keys can only come from the
         * constants declared in Keys.
         */
        private fun of(key: String): TrackingKey {
            return StringTrackingKey(key)
        }
    }
}
