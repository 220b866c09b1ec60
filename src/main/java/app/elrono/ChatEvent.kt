/*
 * Defines the user actions a chat screen can report as one closed set of event types, so a handler
 * can cover every case with an exhaustive when. Several events identify their target only by an
 * integer index.
 */
package app.elrono

import androidx.annotation.StringRes
import compose.Keep2
import telraria.DigitalAgentMenuEntry

internal sealed interface ChatEvent {
    @Keep2
    data object Submit : ChatEvent
    @Keep2
    data class InputValueChanged(
        val inputValue: String,
    ) : ChatEvent
    @Keep2
    data class SuggestionClicked(
        val index: Int,
    ) : ChatEvent
    @Keep2
    data class FeedbackClicked(
        val index: Int,
        val status: FeedbackStatus,
    ) : ChatEvent
    @Keep2
    data class AiActionButtonClicked(
        val index: Int,
        val aiAction: DigitalAgentAction,
    ) : ChatEvent
    /**
     * Carries no data, so a single shared instance stands for every such click.
     */
    @Keep2
    data object MaxQueriesResetChatClicked : ChatEvent
    /**
     * link is a string resource id, unlike LinkTextClicked, which carries the link text itself.
     */
    @Keep2
    data class LegalTextClicked(
        @StringRes val link: Int,
    ) : ChatEvent
    @Keep2
    data class LinkTextClicked(
        val link: String,
    ) : ChatEvent
    /**
     * Carries the whole menu entry rather than an index, so the handler receives the entry
     * directly.
     */
    @Keep2
    data class MenuItemClicked(
        val menuItem: DigitalAgentMenuEntry,
    ) : ChatEvent
    @Keep2
    data object MenuDismissed : ChatEvent
}
