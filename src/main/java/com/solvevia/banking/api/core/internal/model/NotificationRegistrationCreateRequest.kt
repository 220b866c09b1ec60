package com.solvevia.banking.api.core.internal.model

/**
 * Attributes of a new push notification registration.
 */
data class NotificationRegistrationCreateRequest(
    val deviceIdToken: String,
    val optInTypes: List<String>,
    val portfolioFilters: List<String>
)
