package com.solvevia.banking.api.selfservice.internal.model

import n8.i_2

internal data class PhoneProcessMetaResponse(
    val status: String
) {
    /**
     * A status string that is not recognised maps to UNKNOWN rather than failing.
     */
    fun toPhoneProcessMetaData() = i_2(ProcessStatus.create(status))
}
