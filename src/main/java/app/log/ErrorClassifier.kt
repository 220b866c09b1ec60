/*
 * Decides which throwables count as routine so that callers can skip reporting them. It matches
 * I/O failures, cancellations and five specific authentication errors by type, so subclasses of
 * each type match as well.
 */
package app.log

import com.solvevia.banking.base.security.authentication.AuthError
import java.io.IOException
import java.util.concurrent.CancellationException

internal class ErrorClassifier {
    /**
     * Errors that are expected in normal operation and are not reported.
     */
    fun isExpectedError(error: Throwable) = error is IOException ||
            error is AuthError.NoMatchingMfaMethod ||
            error is AuthError.UserBlocked ||
            error is AuthError.SdkLoginCanceled ||
            error is AuthError.SdkTransactionCanceled ||
            error is AuthError.NoSmsAvailable ||
            error is CancellationException
}
