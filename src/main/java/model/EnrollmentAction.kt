package model

/** What the customer does on the click-to-pay screen: go on to register the card, or manage its registration. */
sealed interface EnrollmentAction {
    data object Continue : EnrollmentAction
    data object ManageMelleNix : EnrollmentAction
}
