package com.solvevia.banking.customerdetails.presentation.edittaxresidency.model

import com.solvevia.banking.api.customer.model.tax.TaxInformation
import java.io.Serializable

/**
 * What the tax residency editor hands back to the screen that opened it: the residency it started
 * from and the edited one, null when nothing was chosen.
 */
data class EditTaxResidencyResult(
    val originalResidency: TaxInformation? = null,
    val updatedResidency: TaxInformation? = null,
) : Serializable
