/*
 * Maps a holder response to Holder, where only firstName may be null.
 */
package com.solvevia.banking.api.broker.internal.model

import com.solvevia.banking.api.broker.model.Holder

internal data class HolderResponse(
    val firstName: String?,
    val lastName: String
) {
    fun toHolder() = Holder(
        firstName = firstName,
        lastName = lastName
    )
}
