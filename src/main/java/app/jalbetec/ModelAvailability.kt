/*
 * Two-state result of the scanner module install check.
 */
package app.jalbetec

enum class ModelAvailability {
    MODEL_AVAILABLE,
    MODEL_UNAVAILABLE,
}
