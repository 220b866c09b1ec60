/*
 * Lists the states a toggle can hold; FeatureFlags maps each to on or off.
 */
package app.feature.toggle

enum class FeatureState {
    DISABLED,
    ENABLED,
    ENABLED_FOR_DEBUG
}
