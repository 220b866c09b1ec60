package com.solvevia.banking.api.core.internal.model

import com.solvevia.banking.api.core.model.EligibleOwner
import com.solvevia.banking.api.core.model.common.Id
import org.threeten.bp.ZonedDateTime

/**
 * Attributes of an owner who may be added to an MFA method.
 */
data class EligibleOwnersResponse(
    val loginUserNames: List<String>? = null,
    val ownerSince: ZonedDateTime? = null
) {
    fun toEligibleOwnerResponse(id: String) = EligibleOwner(
        id = Id(id),
        loginUserNames = loginUserNames.orEmpty(),
        ownerSince = ownerSince
    )
}
