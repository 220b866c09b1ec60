package com.solvevia.banking.base.messages.domain

/**
 * The ids of the messages that the user has dismissed; stored with the user's preferences.
 */
data class DismissedMessages(val messages: List<String> = emptyList())
