package com.solvevia.banking.api.core.model

import org.threeten.bp.ZonedDateTime
import java.io.Serializable

/**
 * A way for the user to confirm an MFA process.
 * @property id The id of the method, used as channel name of a challenge.
 * @property type The channel type of the method, as the server names it.
 */
sealed class MfaMethod(
    open val id: String,
    open val type: String
) : Serializable {

    /**
     * An app installation enrolled as second factor.
     * @property fenbeVexId The id of the installation.
     * @property preferredDevice Whether the user picked this device for confirmations.
     * @property lockingPeriodAfterEnrollmentEnd The method can confirm only after this time.
     */
    data class FenbeVex(
        override val id: String,
        override val type: String,
        val deviceName: String?,
        val fenbeVexId: String?,
        val enrolledAt: ZonedDateTime,
        val preferredDevice: Boolean,
        val lockingPeriodAfterEnrollmentEnd: ZonedDateTime?,
        val lockedUntil: ZonedDateTime? = null
    ) : MfaMethod(id, type)

    /**
     * Confirmation by a code sent as text message to the given number.
     */
    data class Sms(
        override val id: String,
        override val type: String,
        val telephoneNumber: String?
    ) : MfaMethod(id, type)
}
