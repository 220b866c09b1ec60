/*
 * Names the token to activate by its identifier.
 */
package com.solvevia.banking.api.xpay.internal.model

internal data class TokenActivationRequest(val tokenIdentifier: String)
