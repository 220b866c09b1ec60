/*
 * Defines eight public enrollment results, separate from the other result enums.
 */
package status

enum class EnrollResult {
    SUCCESS,
    ALREADY_ENROLLED,
    CANCELED,
    FAILED,
    BLOCKED,
    NO_BIOMETRICS_HARDWARE_ON_DEVICE,
    NO_BIOMETRICS_SETUP_ON_DEVICE,
    MODULE_NOT_INITIALIZED,
}
