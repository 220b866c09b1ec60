/*
 * Turns MFA method attributes into one of two MfaMethod variants, chosen by resolving methodType.
 * The raw type string is still kept on the result. Only the FenbeVex variant uses the device
 * fields, and only the other variant uses the phone number.
 */
package com.solvevia.banking.api.core.internal.model

import com.solvevia.banking.api.core.model.MfaChallengeType
import com.solvevia.banking.api.core.model.MfaMethod
import org.threeten.bp.ZonedDateTime

/**
 * Attributes of an MFA method as the server sends them; which fields are set depends on the
 * method type.
 */
data class MfaMethodResponse(
    val methodType: String,
    val deviceName: String? = null,
    val fenbeVexId: String? = null,
    val enrolledAt: ZonedDateTime? = null,
    val preferredDevice: Boolean? = null,
    val lockingPeriodAfterEnrollmentEnd: ZonedDateTime? = null,
    val lockedUntil: ZonedDateTime? = null,
    val telephoneNumber: String? = null
) {
    /**
     * Every resolved type other than FenbeVex maps to MfaMethod.Sms, not only SMS itself.
     */
    fun toMfaMethod(id: String): MfaMethod = when (MfaChallengeType.forValue(methodType)) {
        // A missing enrollment time becomes the time of mapping, and a missing preferred flag
        // becomes false.
        MfaChallengeType.FenbeVex -> MfaMethod.FenbeVex(
            id = id,
            type = methodType,
            deviceName = deviceName,
            fenbeVexId = fenbeVexId,
            enrolledAt = enrolledAt ?: ZonedDateTime.now(),
            preferredDevice = preferredDevice ?: false,
            lockingPeriodAfterEnrollmentEnd = lockingPeriodAfterEnrollmentEnd,
            lockedUntil = lockedUntil
        )
        else -> MfaMethod.Sms(id = id, type = methodType, telephoneNumber = telephoneNumber)
    }
}
