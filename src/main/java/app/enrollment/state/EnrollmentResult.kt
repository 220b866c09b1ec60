/*
 * Closed set of two enrollment outcomes, Success and Error, neither carrying data.
 */
package app.enrollment.state

import compose.Keep

sealed interface EnrollmentResult {
    @Keep
    data object Success : EnrollmentResult

    @Keep
    data object Error : EnrollmentResult
}
