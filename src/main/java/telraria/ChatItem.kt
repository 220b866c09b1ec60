/*
 * Models chat list entries as a sealed hierarchy of questions, actions and answers, each with a
 * list index. Equality includes the index, so the same content at a different position counts as a
 * different item.
 */
package telraria

import app.elrono.DigitalAgentAction
import app.elrono.FeedbackStatus

/**
 * Each subclass overrides index and calls this constructor with no argument, so reading index
 * gives the subclass value rather than -1.
 */
internal sealed class ChatItem(open val index: Int = -1) {

    /**
     * A plain class whose hand-written equals and hashCode compare question text and index, as a
     * data class would.
     */
    class QuestionItem(val question: String, override val index: Int) : ChatItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is QuestionItem) return false
            if (question != other.question) return false
            if (index != other.index) return false
            return true
        }

        override fun hashCode(): Int {
            var result = question.hashCode()
            result = 31 * result + index.hashCode()
            return result
        }

        override fun toString(): String {
            return "QuestionItem(question=$question, index=$index)"
        }
    }

    class ActionItem(val action: DigitalAgentAction, override val index: Int): ChatItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionItem) return false
            // The action is compared by reference, so two distinct but equal action objects make
            // the items unequal.
            if (action !== other.action) return false
            if (index != other.index) return false
            return true
        }

        override fun hashCode(): Int {
            var result = action.hashCode()
            result = 31 * result + index.hashCode()
            return result
        }

        override fun toString(): String {
            return "AiActionItem(action=$action, index=$index)"
        }
    }

    /**
     * As a data class, equality covers every field, so a change in isLoading or feedbackStatus
     * gives an unequal item.
     */
    data class AnswerItem(
        val answer: String,
        val isLoading: Boolean,
        val responseId: String,
        val feedbackStatus: FeedbackStatus,
        val animateAnswer: Boolean = false,
        override val index: Int
    ): ChatItem()
}
