package com.solvevia.banking.renbetec.model

import java.io.Serializable

/**
 * The messages of one agent session, oldest first.
 */
data class ConversationsData(
    val messages: List<MessageData>,
    val sessionExpirationDate: String? = null,
    val nextMessageId: Int? = null,
) : Serializable
