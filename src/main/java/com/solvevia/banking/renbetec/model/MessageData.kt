package com.solvevia.banking.renbetec.model

import java.io.Serializable

/**
 * One message of a conversation; type is "user-message", "ai-message" or "ai-action".
 */
data class MessageData(
    val type: String,
    val messageId: String,
    val content: String? = null,
    val timestamp: String? = null,
    val feedback: FeedbackData? = null,
    val action: ActionData? = null,
) : Serializable
