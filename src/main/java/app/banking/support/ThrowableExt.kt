/*
 * Maps throwables to user-facing Text and classifies them as network or unauthorized errors. The
 * when branches are checked in order, so the first matching exception type decides the message.
 */
package app.banking.support

import app.text3.Text
import app.text3.ofValue
import app.text3.orDefault
import app.text3.orEmpty
import com.solvevia.banking.api.base.exception.ApiException
import com.solvevia.banking.base.network.NoNetworkException
import com.solvevia.banking.base.util.error.AppException
import resources.CodeConstants
import java.io.IOException
import java.net.UnknownHostException

fun Throwable.toErrorMessage(): Text {
    return when (this) {
        is ApiException -> {
            // A missing API message falls back to the generic error, and an activity id, when
            // present, is appended after a blank line.
            error.message.ofValue().orDefault(::defaultErrorMessage)
                .concat(error.activityId?.let { "\n\n$it".ofValue() }.orEmpty())
        }
        is AppException -> messageText ?: message.ofValue()
        is IOException -> Text.Res(CodeConstants.NETWORK_ERROR)
        else -> message?.let { Text.Value(it) } ?: Text.Res(CodeConstants.GENERIC_ERROR)
    }
}

private fun defaultErrorMessage(): Text = Text.Res(CodeConstants.GENERIC_ERROR)

fun Throwable.isNetworkError(): Boolean =
    this is UnknownHostException || this is NoNetworkException

/**
 * True only for an ApiException whose status code is 401.
 */
fun Throwable.isUnauthorized(): Boolean = this is ApiException && error.statusCode == 401
