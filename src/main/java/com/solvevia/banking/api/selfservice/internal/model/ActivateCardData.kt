/*
 * Holds an MFA id string and, given a separate card id, wraps both into an ActivateCard.
 */
package com.solvevia.banking.api.selfservice.internal.model

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.selfservice.model.ActivateCard

internal data class ActivateCardData(
    val mfaId: String
) {
    fun toActivateCard(id: String) = ActivateCard(id = Id(id), mfaId = MfaId(mfaId))
}
