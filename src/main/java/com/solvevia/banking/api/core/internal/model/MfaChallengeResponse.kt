/*
 * Maps challenge attributes to MfaChallenge with the caller's id. The channel type is always
 * resolved. The status is resolved only when present and otherwise stays null.
 */
package com.solvevia.banking.api.core.internal.model

import com.solvevia.banking.api.core.model.MfaChallenge
import com.solvevia.banking.api.core.model.MfaChallengeStatus
import com.solvevia.banking.api.core.model.MfaChallengeType
import com.solvevia.banking.api.core.model.MfaId

/**
 * Attributes of a challenge as the server sends them.
 */
data class MfaChallengeResponse(
    val channelType: String,
    val status: String? = null
) {
    fun toMfaChallenge(id: String) = MfaChallenge(
        id = MfaId(id),
        type = MfaChallengeType.forValue(channelType),
        status = status?.let { MfaChallengeStatus.forValue(it) }
    )
}
