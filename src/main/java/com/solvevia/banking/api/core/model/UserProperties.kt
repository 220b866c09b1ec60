package com.solvevia.banking.api.core.model

import java.io.Serializable

/**
 * Settings of a user kept by the MFA service.
 * @property methodTypeOrder3ds The 3-D Secure methods in the user's order of preference.
 */
data class UserProperties(
    val userId: String,
    val methodTypeOrder3ds: List<MethodTypeOrder3ds>
) : Serializable
