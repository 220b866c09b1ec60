/*
 * Models Google Pay enrollment as loading, an error carrying an isMfaError flag, or enrolled with
 * addToPay.
 */
package com.solvevia.banking.googlepay.model

sealed class GooglePayEnrollmentState {
    object Loading : GooglePayEnrollmentState()

    data class Error(val isMfaError: Boolean = false) : GooglePayEnrollmentState()

    class Enrolled(val addToPay: Boolean) : GooglePayEnrollmentState()
}
