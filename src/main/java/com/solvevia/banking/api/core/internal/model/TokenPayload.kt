package com.solvevia.banking.api.core.internal.model

import com.google.gson.annotations.SerializedName

/**
 * The claims that the app reads from the payload of an id token: its expiry (epoch seconds) and
 * the user it was issued for.
 */
data class TokenPayload(
    @SerializedName("exp") val expiry: Long,
    @SerializedName("sub") val userId: String,
)
