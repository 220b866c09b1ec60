/*
 * Holds an enrollment status together with an optional main-device flag.
 */
package app.enrollment2

import com.solvevia.banking.secure3d.domain.EnrollmentState as EnrollmentStatus
import compose.Keep2

/**
 * isMainDevice defaults to null, so callers must supply only the status.
 */
@Keep2
data class EnrollmentState(
    val isMainDevice: Boolean? = null,
    val enrollmentStatus: EnrollmentStatus
)
