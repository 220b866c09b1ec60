/*
 * Picks the composable for each chat item by its kind; only answer and action items get
 * onActionHandler, so only they can send chat events back from here.
 */
package telraria

import androidx.compose.runtime.Composable
import app.elrono.ChatEvent
import renbetec.view.DigitalAgentActionView
import renbetec.view.DigitalAgentAnswer
import renbetec.view.DigitalAgentQuestion

internal object DigitalAgentItemProvider {
    @Composable
    fun Provider(
        item: ChatItem,
        onActionHandler: (ChatEvent) -> Unit
    ) {
        // An action item also passes its own action as a separate argument.
        when (item) {
            is ChatItem.QuestionItem -> DigitalAgentQuestion(item)
            is ChatItem.AnswerItem -> DigitalAgentAnswer(item, onActionHandler)
            is ChatItem.ActionItem -> DigitalAgentActionView(item, item.action, onActionHandler)
        }
    }
}
