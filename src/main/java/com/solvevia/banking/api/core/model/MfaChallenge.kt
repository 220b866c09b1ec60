package com.solvevia.banking.api.core.model

import java.io.Serializable

/**
 * A challenge sent to the user to confirm an MFA process, such as a text message with a TAN.
 * @property id The id of the challenge.
 */
data class MfaChallenge(
    val id: MfaId,
    val type: MfaChallengeType,
    val status: MfaChallengeStatus? = null
) : Serializable
