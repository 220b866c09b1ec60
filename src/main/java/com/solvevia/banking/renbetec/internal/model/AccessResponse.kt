/*
 * Converts the nullable access reply into AccessData. A null hasAccess counts as false, and
 * frontendType goes through FrontendType.fromValue.
 */
package com.solvevia.banking.renbetec.internal.model

import com.solvevia.banking.renbetec.model.AccessData
import com.solvevia.banking.renbetec.model.FrontendType

internal data class AccessResponse(
    val hasAccess: Boolean?,
    val frontendType: String?,
) {
    fun toAccessData() = AccessData(hasAccess == true, FrontendType.fromValue(frontendType))
}
