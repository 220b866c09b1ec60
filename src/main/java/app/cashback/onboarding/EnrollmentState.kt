/*
 * Enrollment progress states that the onboarding UI observes and renders.
 */
package app.cashback.onboarding

/**
 * Represents all required enrollment states
 */
sealed class EnrollmentState {
    data object Content : EnrollmentState()
    data object Enrolling : EnrollmentState()
    /**
     * Set once register returns, and shown as EnrollmentError if the loaded profile is not
     * registered.
     */
    data object EnrollingFinished : EnrollmentState()

    data object EnrollmentSuccess : EnrollmentState()
    data object EnrollmentError : EnrollmentState()
}
