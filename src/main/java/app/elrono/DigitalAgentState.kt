/*
 * Immutable state for the digital agent chat: input text, chat items, suggestions, menu entries
 * and visibility flags, plus a derived pending-confirmation flag and a fresh initial value.
 */
package app.elrono

import app.banking.support.defaultString
import compose.Keep2
import telraria.ChatItem
import telraria.DigitalAgentMenuEntry

@Keep2
internal data class DigitalAgentState(
    val userName: String,
    val conversationLoading: Boolean,
    val inputText: String,
    val menuItemsVisible: Boolean,
    val currentIndex: Int,
    val items: List<ChatItem>,
    val suggestions: List<String>,
    val menuItems: List<DigitalAgentMenuEntry>,
    val suggestionsVisible: Boolean,
    val greetingVisible: Boolean,
    val maxQueriesReached: Boolean,
) {

    /**
     * True only when some AnswerItem is still loading while the conversation itself is not
     * loading; e.g. one loading answer with conversationLoading false gives true, the same with
     * conversationLoading true gives false, and no answers gives false.
     */
    val hasPendingConfirmation: Boolean
        get() {
            if (items.isNotEmpty()) {
                val answers = items.filterIsInstance<ChatItem.AnswerItem>()
                if (answers.isNotEmpty()) {
                    val hasPendingAnswer = answers.any { answer -> answer.isLoading }
                    if (hasPendingAnswer) {
                        return !conversationLoading
                    }
                }
            }
            return false
        }

    companion object {

        /**
         * A getter, so each read builds a new state; currentIndex starts at -1, below any list
         * index, and the menu starts filled from getEntries().
         */
        val INITIAL_STATE: DigitalAgentState
            get() = DigitalAgentState(
                userName = String.defaultString(),
                conversationLoading = false,
                inputText = String.defaultString(),
                menuItemsVisible = false,
                currentIndex = -1,
                items = emptyList(),
                suggestions = emptyList(),
                menuItems = DigitalAgentMenuEntry.getEntries(),
                suggestionsVisible = false,
                greetingVisible = false,
                maxQueriesReached = false,
            )
    }
}
