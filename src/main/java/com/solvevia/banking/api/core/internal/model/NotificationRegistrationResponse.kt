/*
 * Maps a push notification registration response to Registration. It wraps the caller's id and
 * each attribute in its model type.
 */
package com.solvevia.banking.api.core.internal.model

import com.solvevia.banking.api.core.model.DeviceIdToken
import com.solvevia.banking.api.core.model.OptInTypes
import com.solvevia.banking.api.core.model.PortfolioFilters
import com.solvevia.banking.api.core.model.Registration
import com.solvevia.banking.api.core.model.common.Identifier

/**
 * Attributes of a push notification registration as the server sends them.
 */
data class NotificationRegistrationResponse(
    val deviceIdToken: String,
    val optInTypes: List<String>? = null,
    val portfolioFilters: List<String>? = null
) {
    /**
     * Missing opt-in types or portfolio filters become empty lists, so the model always holds
     * lists even when the server leaves them out.
     */
    fun toNotificationRegistration(id: String) = Registration(
        id = Identifier(id),
        deviceIdToken = DeviceIdToken(deviceIdToken),
        optInTypes = OptInTypes(optInTypes.orEmpty()),
        portfolioFilters = PortfolioFilters(portfolioFilters.orEmpty())
    )
}
