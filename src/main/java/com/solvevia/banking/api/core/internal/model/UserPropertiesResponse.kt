package com.solvevia.banking.api.core.internal.model

import com.solvevia.banking.api.core.model.MethodTypeOrder3ds
import com.solvevia.banking.api.core.model.UserProperties

/**
 * Attributes of the user's MFA settings as the server sends them.
 */
data class UserPropertiesResponse(
    val methodTypeOrder3ds: List<String>? = null
) {
    fun toUserProperties(userId: String) = UserProperties(
        userId = userId,
        methodTypeOrder3ds = methodTypeOrder3ds.orEmpty().map { MethodTypeOrder3ds.forValue(it) }
    )
}
