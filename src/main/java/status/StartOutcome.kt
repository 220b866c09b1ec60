/*
 * Defines five public start outcomes, matching internal StartStatus in names and order.
 */
package status

enum class StartOutcome {
    SUCCESS,
    WILL_START,
    CANCELED,
    FAILED,
    BLOCKED,
}
