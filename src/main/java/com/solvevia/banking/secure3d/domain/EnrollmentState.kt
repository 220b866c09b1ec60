/*
 * Closed set of states an enrollment check can be in, so a when over them needs no else branch;
 * only Enrolled and Error carry data.
 */
package com.solvevia.banking.secure3d.domain

import androidx.compose.runtime.internal.StabilityInferred as z_2
import com.solvevia.banking.api.core.model.MethodTypeOrder3ds

sealed interface EnrollmentState {
    @z_2(parameters = 0)
    data object Processing : EnrollmentState
    @z_2(parameters = 0)
    data class Enrolled(val method: MethodTypeOrder3ds = MethodTypeOrder3ds.Unknown) :
        EnrollmentState

    @z_2(parameters = 0)
    data object NotEnrolled : EnrollmentState
    @z_2(parameters = 0)
    data object NoCardsAvailable : EnrollmentState
    @z_2(parameters = 0)
    data object EnrollmentLocked : EnrollmentState
    @z_2(parameters = 0)
    data class Error(val cause: Throwable) : EnrollmentState
}
