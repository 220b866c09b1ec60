package com.solvevia.banking.customerdetails.domain

import com.solvevia.banking.api.selfservice.domain.ProcessStatus
import java.io.Serializable

/**
 * The outcome of a phone number change that the change screens hand back to the profile settings:
 * whether the mobile number (or the landline) was changed, the state of its process, whether tax
 * information was sent along, and the error of a failed change.
 */
data class PhoneChangeApiResult(
    val isMobile: Boolean,
    val processStatus: ProcessStatus,
    val isTaxInformationUpdated: Boolean = false,
    val error: Throwable? = null,
) : Serializable
