/*
 * Severity of an enrollment message, mapped one to one onto a MessageBoxStyle; the mapping needs a
 * composable context.
 */
package enrollment

import androidx.compose.runtime.Composable
import ui.message.MessageBoxStyle

internal enum class GooglePayEnrollmentMessageMode {
    INFO,
    SUCCESS,
    ERROR;

    @Composable
    internal fun toMessageBoxStyle() = when (this) {
        INFO -> MessageBoxStyle.info
        SUCCESS -> MessageBoxStyle.success
        ERROR -> MessageBoxStyle.error
    }
}
