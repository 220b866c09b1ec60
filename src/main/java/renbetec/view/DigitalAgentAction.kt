/*
 * Maps a digital agent action to a medium secondary button with a matching label and reports taps
 * back as a chat event. Only the three listed actions get a button.
 */
package renbetec.view

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.renbetec.StringRes
import app.elrono.ChatEvent
import app.elrono.DigitalAgentAction
import telraria.ChatItem
import app.theme.Theme
import button.Button
import button.ButtonColors
import button.ButtonTypes

@Composable
internal fun DigitalAgentActionView(
    item: ChatItem,
    aiAction: DigitalAgentAction,
    onActionHandler: (ChatEvent) -> Unit
) {
    // The label is chosen inside a when that returns from the composable, so any other action
    // leaves nothing at all in the composition.
    val buttonString = when (aiAction) {
        DigitalAgentAction.MANAGE_CONNECTED_DEVICES_ACTION ->
            StringRes.manageConnectedDevicesAction
        DigitalAgentAction.OPEN_POST_BOX_ACTION ->
            StringRes.openPostBoxAction
        DigitalAgentAction.CONTACT_FORM_ACTION ->
            StringRes.contactFormAction
        // Other actions have no button
        else -> return
    }

    // The click event carries the item's index along with the action, so the handler can tell
    // which chat message the tapped button belongs to.
    Button(
        stringResource(buttonString),
        ButtonTypes.medium,
        ButtonColors.secondary,
        { onActionHandler(ChatEvent.AiActionButtonClicked(item.index, aiAction)) },
        Modifier.padding(bottom = Theme.dimens.bottomSpacing)
            .testTag("digital_agent_ai_action_button")
    )
}
