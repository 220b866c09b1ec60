package app.galvirel

import com.solvevia.banking.customerdetails.domain.CustomerDetails

/**
 * Continue carries the loaded customer details, and Error carries the failure cause.
 */
sealed interface BelleTiaIntroEffect {
    data class Continue(val customerDetails: CustomerDetails) : BelleTiaIntroEffect
    data class Error(val cause: Throwable) : BelleTiaIntroEffect
}
