/*
 * Defines one-off enrollment events; ShowError carries the Throwable to report.
 */
package model

sealed interface EnrollmentEvent {
    data class ShowError(val error: Throwable) : EnrollmentEvent
}
