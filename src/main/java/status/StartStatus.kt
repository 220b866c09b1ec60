/*
 * Module-internal start status with StartOutcome's names in the same order, so ordinals match.
 */
package status

internal enum class StartStatus {
    SUCCESS,
    WILL_START,
    CANCELED,
    FAILED,
    BLOCKED,
}
