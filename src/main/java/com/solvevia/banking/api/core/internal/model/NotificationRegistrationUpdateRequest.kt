package com.solvevia.banking.api.core.internal.model

/**
 * Attributes of a change to a push notification registration.
 */
data class NotificationRegistrationUpdateRequest(
    val portfolioFilters: List<String>,
    val optInTypes: List<String>
)
