/*
 * Maps a response holding mfaId and smsLegiPhoneNumber into h_2, wrapping the strings in Id and
 * MfaId.
 */
package com.solvevia.banking.api.selfservice.internal.model

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.selfservice.domain.PhoneManagementMfaData as h_2

internal data class PhoneManagementResponse(
    val mfaId: String,
    val smsLegiPhoneNumber: Boolean
) {
    /**
     * The caller supplies the id because the response carries none.
     */
    fun toPhoneManagementData(id: String) = h_2(Id(id), MfaId(mfaId), smsLegiPhoneNumber)
}
