package com.solvevia.banking.customerdetails.presentation.edittaxresidency

import com.solvevia.banking.api.customer.model.tax.TaxInformation

/**
 * Result of editing the tax residency information.
 */
sealed class TaxResidencyResult {
    /**
     * Result when tax residency information has been saved correctly.
     *
     * @property residency The updated tax residency information.
     */
    data class Continue(val residency: TaxInformation) : TaxResidencyResult()

    /**
     * Result when the screen has been cancelled.
     */
    object TaxResidencyCancelled : TaxResidencyResult()

    /**
     * Result when the tax residency information could not be saved due to some error.
     *
     * @property cause The error that occurred.
     */
    data class Error(val cause: Throwable) : TaxResidencyResult()
}
