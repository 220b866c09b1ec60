package com.solvevia.banking.api.core.model

import com.solvevia.banking.api.core.model.common.Identifier
import java.io.Serializable

/**
 * A device's registration for push notifications.
 * @property deviceIdToken The push token of the registered device.
 */
data class Registration(
    val id: Identifier,
    val deviceIdToken: DeviceIdToken,
    val optInTypes: OptInTypes,
    val portfolioFilters: PortfolioFilters
) : Serializable

/**
 * The push token of a device.
 */
data class DeviceIdToken(val value: String) : Serializable
