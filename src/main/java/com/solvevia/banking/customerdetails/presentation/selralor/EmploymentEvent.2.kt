package com.solvevia.banking.customerdetails.presentation.selralor

/**
 * One-shot outcomes of the employment form for the screen.
 */
sealed class EmploymentEvent {
    object ShowMessage : EmploymentEvent()
    data class Error(val cause: Throwable) : EmploymentEvent()
    object NavigateBack : EmploymentEvent()
}
