/*
 * Builds the chat input row: a single-line text field and a send button, both driven by
 * DigitalAgentState and reporting to the handler as ChatEvents. The field holds no text of its
 * own. Each edit goes out as InputValueChanged, and the shown value comes back through
 * state.inputText, so typing only shows up once the caller updates the state. Sending, from the
 * keyboard's Send action or the button, emits Submit and hides the soft keyboard. When the query
 * limit is reached or a confirmation is pending, the field is disabled and the button is removed.
 */
package renbetec.view

import app.elrono.ChatEvent
import app.elrono.DigitalAgentState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import common.R
import app.banking.support.defaultString
import app.ui.textfield.TextField
import app.theme.Theme

@Composable
internal fun DigitalAgentTextInput(state: DigitalAgentState, onActionHandler: (ChatEvent) -> Unit) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val shape = RoundedCornerShape(topStart = Theme.dimens.spacingM, topEnd = Theme.dimens.spacingM)
    // Local focus flag, set by the text field's focus callback and read only to draw the row's
    // border. It is held in remember so it survives recomposition.
    val isFocused = remember { mutableStateOf(false) }

    Row(
        modifier =
            Modifier
                .clip(shape)
                .background(Theme.colors.inputBackground, shape)
                .then(
                    if (isFocused.value) {
                        // The border is drawn only while the field has focus. The other branch
                        // adds a plain Modifier, which leaves the chain unchanged.
                        Modifier.border(Theme.dimens.borderWidth, Theme.colors.inputBorderFocused, shape)
                    } else {
                        Modifier
                    },
                ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Input is capped at 1000 characters, and the counter shows from 800 on: at 799 characters
        // it is hidden, at 800 it is shown.
        TextField(
            value =
                if (state.maxQueriesReached) {
                    // At the limit the field shows String.defaultString() instead of inputText,
                    // whatever inputText still holds.
                    String.defaultString()
                } else {
                    state.inputText
                },
            onValueChange = { onActionHandler.invoke(ChatEvent.InputValueChanged(it)) },
            modifier =
                Modifier
                    .weight(1f)
                    .onFocusChanged { isFocused.value = it.isFocused }
                    .testTag("RenbeTec_textField"),
            placeholder =
                stringResource(
                    when {
                        // Placeholder priority: the limit wins, then an empty chat gets the
                        // first-question prompt, and otherwise the follow-up prompt. For example,
                        // a chat with items below the limit shows the follow-up prompt.
                        state.maxQueriesReached -> R.string.digital_agent_limit_reached_placeholder
                        state.items.isEmpty() -> R.string.digital_agent_first_question_placeholder
                        else -> R.string.digital_agent_follow_up_placeholder
                    },
                ),
            enabled = !state.maxQueriesReached && !state.hasPendingConfirmation,
            singleLine = true,
            textStyle = Theme.typography.inputText,
            placeholderTextStyle = Theme.typography.inputText,
            maxLength = 1000,
            isCounterVisible = state.inputText.length >= 800,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
            keyboardActions =
                KeyboardActions(
                    onSend = {
                        onActionHandler.invoke(ChatEvent.Submit)
                        keyboardController?.hide()
                    },
                ),
        )

        // This uses the same condition as the field's enabled flag, so the button disappears
        // whenever typing is blocked.
        if (!state.maxQueriesReached && !state.hasPendingConfirmation) {
            IconButton(
                onClick = {
                    onActionHandler.invoke(ChatEvent.Submit)
                    keyboardController?.hide()
                },
                Modifier
                    .align(Alignment.Bottom)
                    .testTag("RenbeTec_submit_button"),
            ) {
                Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null)
            }
        }
    }
}
