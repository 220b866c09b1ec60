/*
 * Models the results of a configuration step: a failure or a success that each carry a string
 * resource id for their message, or an error that carries the thrown exception.
 */
package app.accounts.overview2

import androidx.annotation.StringRes
import compose.Keep2

sealed interface ConfigResult {
    @Keep2
    data class ConfigurationError(
        @StringRes val messageResId: Int,
    ) : ConfigResult

    @Keep2
    data class ConfigurationSuccess(
        @StringRes val messageResId: Int,
    ) : ConfigResult

    @Keep2
    data class Error(val throwable: Throwable) : ConfigResult
}
