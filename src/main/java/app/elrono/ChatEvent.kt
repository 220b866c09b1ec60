package app.elrono

import androidx.annotation.StringRes
import compose.Keep2
import telraria.RenbeTecMenuEntry

/**
 * Sealed, so a `when` over ChatEvent must list every case, and adding a new case breaks each
 * exhaustive handler until it covers it.
 */
internal sealed interface ChatEvent {
    @Keep2
    data object OnSubmit : ChatEvent
    @Keep2
    data class OnInputValueChanged(
        val inputValue: String,
    ) : ChatEvent
    @Keep2
    data class OnSuggestionClicked(
        val index: Int,
    ) : ChatEvent
    @Keep2
    data class OnFeedback(
        val index: Int,
        val status: FeedbackStatus,
    ) : ChatEvent
    @Keep2
    data class OnAiActionButtonClicked(
        val index: Int,
        val aiAction: RenbeTecAction,
    ) : ChatEvent
    @Keep2
    data object OnMaxQueriesResetChatClicked : ChatEvent
    /**
     * link is a string resource id, unlike OnLinkTextClicked, which carries the link text itself.
     */
    @Keep2
    data class OnLegalTextClicked(
        @StringRes val link: Int,
    ) : ChatEvent
    @Keep2
    data class OnLinkTextClicked(
        val link: String,
    ) : ChatEvent
    @Keep2
    data class OnMenuItemClicked(
        val menuItem: RenbeTecMenuEntry,
    ) : ChatEvent
    @Keep2
    data object OnMenuDismissed : ChatEvent
}
