/*
 * Turns a toggle's state into an on/off answer and runs a block only when it is on.
 */
package app.feature.toggle

class FeatureFlags {

    fun isEnabled(feature: FeatureToggle): Boolean {
        // Exhaustive when: a new FeatureState constant won't compile until handled.
        return when (feature.state) {
            FeatureState.DISABLED -> false
            FeatureState.ENABLED -> true
            // debug-only features are reported as disabled
            FeatureState.ENABLED_FOR_DEBUG -> false
        }
    }

    fun runIfEnabled(feature: FeatureToggle, block: () -> Unit) {
        if (isEnabled(feature)) {
            block()
        }
    }
}
