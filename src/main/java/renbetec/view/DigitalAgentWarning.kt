/*
 * Shows a warning message box with fixed localized text and a single button, which sends
 * MaxQueriesResetChatClicked to the handler. The box takes no state, so when it appears and what
 * the reset does are left to the caller.
 */
package renbetec.view

import app.elrono.ChatEvent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import renbetec.R
import ui.message.MessageBoxContent
import ui.message.MessageBoxStyle

@Composable
internal fun DigitalAgentWarning(onActionHandler: (ChatEvent) -> Unit) {
    // There is no close button. The only action this box offers is sending
    // MaxQueriesResetChatClicked.
    MessageBoxContent(
        style = MessageBoxStyle.warning,
        modifier = Modifier.testTag(tag = "digital_agent_warning_view"),
        text = stringResource(R.string.digital_agent_warning_text),
        hasCloseButton = false,
        buttonText = stringResource(R.string.digital_agent_warning_button),
        onButtonClick = { onActionHandler.invoke(ChatEvent.MaxQueriesResetChatClicked) },
    )
}
