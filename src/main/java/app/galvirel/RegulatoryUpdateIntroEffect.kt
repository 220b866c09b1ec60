/*
 * The two outcomes: continue with the loaded customer details, or an error with its cause.
 */
package app.galvirel

import com.solvevia.banking.customerdetails.domain.CustomerDetails

sealed interface RegulatoryUpdateIntroEffect {
    data class Continue(val customerDetails: CustomerDetails) : RegulatoryUpdateIntroEffect
    data class Error(val cause: Throwable) : RegulatoryUpdateIntroEffect
}
