/*
 * Holds enrollment view state: a nullable EnrollmentState plus started and button-loading flags,
 * and createDefault returns null and false for all three.
 */
package app.enrollment.state

import app.enrollment2.EnrollmentState
import compose.Keep

@Keep
data class Secure3dViewState(
    val enrollmentState: EnrollmentState? = null,
    val enrollmentStarted: Boolean,
    val loadingButtonState: Boolean
) {
    companion object {
        fun createDefault() = Secure3dViewState(
            enrollmentState = null,
            enrollmentStarted = false,
            loadingButtonState = false
        )
    }
}
