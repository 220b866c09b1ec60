/*
 * Declares the closed set of authentication and MFA failures as exceptions, each with a fixed
 * message passed to Exception. Cases without data are singleton objects, so they can be compared
 * by identity, while data classes carry backend status or a block time. Because the class is
 * sealed and all cases are nested here, a when over AuthError can cover every case without an else
 * branch.
 */
package com.solvevia.banking.base.security.authentication

import com.solvevia.banking.api.core.model.MfaStatus
import com.solvevia.banking.api.core.model.FenbeVexEnrollmentStatus
import org.threeten.bp.ZonedDateTime as n_2

sealed class AuthError(message: String) : Exception(message) {
    object MfaBlocked : AuthError("For fraud reasons, we block the second enrolled device for a couple of days")

    object NoMfaIdInToken : AuthError("Token doesn't contain MFA ID")

    object NoMatchingMfaMethod : AuthError("Required MFA method doesn't exist")

    /**
     * This class does no length checking; the messages only state the limits.
     */
    object InvalidMinPasswordLength : AuthError("Please enter five or more characters")

    object InvalidMaxPasswordLength : AuthError("Please enter not more than 38 characters")

    object UpdateRequired : AuthError("Application update is required")

    /**
     * The until time uses the threetenbp ZonedDateTime type under its import alias, and instances
     * with equal times compare equal.
     */
    data class UserBlocked(val until: n_2) :
        AuthError("User blocked by too many challenges or failed attempts")

    object SdkLoginCanceled : AuthError("SDK reported canceled login")

    object SdkTransactionCanceled : AuthError("SDK reported canceled transaction")

    object ProcessFailed : AuthError("Process failed")

    object ProcessNotAuthorized : AuthError("MFA process is not authorized")

    /**
     * The status is nullable, so this error can be raised without any backend status value.
     */
    data class MfaNotConfirmed(val apiMfaStatus: MfaStatus?) : AuthError("Backend didn't confirm MFA")

    data class EnrollmentNotConfirmed(val apiEnrollmentStatus: FenbeVexEnrollmentStatus) :
        AuthError("Backend didn't confirm enrollment")

    object DeviceAlreadyEnrolled : AuthError("Device is already enrolled")

    object SdkEnrollmentFailed : AuthError("SDK reported failed enrollment")

    object SdkLoginFailed : AuthError("SDK reported failed login")

    object SdkLoginBlocked : AuthError("SDK reported blocked login")

    object SdkTransactionFailed : AuthError("SDK reported failed transaction")

    object SdkTransactionBlocked : AuthError("SDK reported blocked transaction")

    object NoSmsAvailable : AuthError("User doesn't have SMS device")

    object SdkPinResetRequested : AuthError("PIN reset was requested")
}
