/*
 * Wraps a raw status string into i_2 after converting it with PhoneProcessStatus.create.
 */
package com.solvevia.banking.api.selfservice.internal.model

import com.solvevia.banking.api.selfservice.domain.PhoneProcessMetaData as i_2
import com.solvevia.banking.api.selfservice.domain.PhoneProcessStatus

internal data class PhoneProcessMetaResponse(
    val status: String
) {
    fun toPhoneProcessMetaData() = i_2(PhoneProcessStatus.create(status))
}
