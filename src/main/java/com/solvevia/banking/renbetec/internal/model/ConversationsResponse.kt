/*
 * Holds the conversations reply with nullable fields and converts it into ConversationsData. Each
 * message is copied field by field into MessageData, keeping the list order.
 */
package com.solvevia.banking.renbetec.internal.model

import com.solvevia.banking.renbetec.model.ActionData
import com.solvevia.banking.renbetec.model.ConversationsData
import com.solvevia.banking.renbetec.model.FeedbackData
import com.solvevia.banking.renbetec.model.MessageData

internal data class ConversationsResponse(
    val messages: List<ConversationMessage>?,
    val sessionExpirationDate: String?,
    val nextMessageId: Int?,
) {
    internal data class ConversationMessage(
        val type: String,
        val messageId: String,
        val content: String?,
        val timestamp: String?,
        val feedback: FeedbackData?,
        val action: ActionData?,
    )

    /**
     * A null messages list becomes an empty list. A null sessionExpirationDate or nextMessageId
     * passes through unchanged.
     */
    fun toConversationsData() = ConversationsData(
        messages = messages.orEmpty().map {
            MessageData(it.type, it.messageId, it.content, it.timestamp, it.feedback, it.action)
        },
        sessionExpirationDate = sessionExpirationDate,
        nextMessageId = nextMessageId,
    )
}
