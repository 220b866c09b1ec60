package com.solvevia.banking.secure3d.domain

/**
 * The expected ways a 3-D Secure enrollment ends without success: the user owns no card to
 * enroll, this device's enrollment is still locked, or the server reported the enrollment failed.
 */
sealed class Secure3dEnrollmentError(message: String) : Exception(message) {
    data object NoCardsAvailable : Secure3dEnrollmentError("No cards available for 3-D Secure")
    data object EnrollmentLocked : Secure3dEnrollmentError("The 3-D Secure enrollment is locked")
    data object EnrollmentFailed : Secure3dEnrollmentError("The 3-D Secure enrollment failed")
}
