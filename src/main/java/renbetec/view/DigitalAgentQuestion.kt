/*
 * Renders one question from the chat as themed body text, with a test tag so UI tests can find it.
 */
package renbetec.view

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import telraria.ChatItem
import app.theme.Theme

@Composable
internal fun DigitalAgentQuestion(item: ChatItem.QuestionItem) {
    val modifier = Modifier.testTag(tag = "RenbeTec_textQuestion_view")
    Text(
        item.question,
        modifier,
        color = Theme.colors.textPrimary,
        style = Theme.typography.body,
    )
}
