/*
 * These are the one-off events the employment view model emits for the fragment to act on.
 */
package com.solvevia.banking.customerdetails.presentation.selralor

sealed class EmploymentEvent {
    object ShowMessage : EmploymentEvent()
    object NavigateBack : EmploymentEvent()
    data class Error(val cause: Throwable) : EmploymentEvent()
}
