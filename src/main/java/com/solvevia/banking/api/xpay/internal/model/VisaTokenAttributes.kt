/*
 * Token attributes as plain strings, mapped by toVisaToken into VisaToken's typed fields.
 */
package com.solvevia.banking.api.xpay.internal.model

import com.solvevia.banking.api.xpay.model.EntityOfLastAction
import com.solvevia.banking.api.xpay.model.TokenState
import com.solvevia.banking.api.xpay.model.VisaToken
import com.solvevia.banking.api.xpay.model.WalletProvider

internal data class VisaTokenAttributes(
    val tokenIdentifier: String,
    val tokenState: String,
    val tokenRequestorId: String,
    val entityOfLastAction: String
) {
    /**
     * State and last actor are looked up by value; the wallet provider comes from the requestor
     * id.
     */
    fun toVisaToken() = VisaToken(
        tokenIdentifier,
        TokenState.forValue(tokenState),
        WalletProvider.forRequestorId(tokenRequestorId),
        EntityOfLastAction.forValue(entityOfLastAction)
    )
}
