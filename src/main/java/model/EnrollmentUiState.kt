package model

/**
 * What the click-to-pay verification screen shows: loading, the offer to enroll, or the enrolled card.
 */
sealed interface EnrollmentUiState {
    object Loading : EnrollmentUiState
    object NotEnrolled : EnrollmentUiState
    data class Enrolled(val items: List<EnrollmentItem>) : EnrollmentUiState
}
