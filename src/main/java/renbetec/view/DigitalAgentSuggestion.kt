/*
 * Lists the agent's suggestions from state as full-width tappable rows. A tap reports only the
 * row's position, so the receiver must resolve it against the same suggestions list that was
 * drawn.
 */
package renbetec.view

import app.elrono.ChatEvent
import app.elrono.DigitalAgentState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.Theme

@Composable
internal fun DigitalAgentSuggestion(state: DigitalAgentState, onActionHandler: (ChatEvent) -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(vertical = Theme.dimens.spacingS)
            .testTag("RenbeTec_suggestion_view"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each row sends SuggestionClicked with its index. The clickable modifier comes before
        // padding, so the padded area around the text is tappable too.
        state.suggestions.forEachIndexed { index, suggestion ->
            Text(
                suggestion,
                Modifier
                    .fillMaxWidth()
                    .clickable {onActionHandler(ChatEvent.SuggestionClicked(index))}
                    .padding(
                        horizontal = Theme.dimens.spacingM,
                        vertical = Theme.dimens.spacingS,
                    ),
                color = Theme.colors.textAccent,
                style = Theme.typography.bodyEmphasized,
            )
            // Dividers go only between rows. With three suggestions, indices 0 and 1 get one and
            // index 2, the lastIndex, gets none. An empty list draws nothing.
            if (index < state.suggestions.lastIndex) {
                HorizontalDivider(color = Theme.colors.divider)
            }
        }
    }
}
