package telraria

import androidx.compose.runtime.Composable
import app.elrono.ChatEvent
import renbetec.view.RenbeTecActionView
import renbetec.view.RenbeTecAnswer
import renbetec.view.RenbeTecQuestion

internal object RenbeTecItemProvider {
    @Composable
    fun Provider(
        item: ChatItem,
        onActionHandler: (ChatEvent) -> Unit
    ) {
        // Every ChatItem subtype needs a branch here. A new subtype added to the sealed class must
        // be handled.
        when (item) {
            is ChatItem.QuestionItem -> RenbeTecQuestion(item)
            is ChatItem.AnswerItem -> RenbeTecAnswer(item, onActionHandler)
            is ChatItem.ActionItem -> RenbeTecActionView(item, item.action, onActionHandler)
        }
    }
}
