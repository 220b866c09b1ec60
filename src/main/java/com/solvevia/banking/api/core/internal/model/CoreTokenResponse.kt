package com.solvevia.banking.api.core.internal.model

import com.google.gson.annotations.SerializedName
import com.solvevia.banking.api.core.model.CoreToken
import com.solvevia.banking.api.core.model.TokenFactorType

/**
 * The answer of the token endpoint, in its OAuth field names.
 */
data class CoreTokenResponse(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("token_type") val tokenType: String? = null,
    @SerializedName("expires_in") val expiresIn: Long? = null,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("refresh_expires_in") val refreshExpiresIn: Long? = null,
    @SerializedName("scope") val scope: String? = null,
    @SerializedName("token_factor_type") val tokenFactorType: String? = null,
    @SerializedName("mfa_id") val mfaId: String? = null,
    @SerializedName("id_token") val idToken: String? = null,
    @SerializedName("password_change_required") val passwordChangeRequired: Boolean? = null,
    @SerializedName("anonymous_user_id") val anonymousUserId: String? = null,
    @SerializedName("device_secret") val deviceSecret: String? = null,
    @SerializedName("id_token_expires_at") val idTokenExpiresAt: String? = null
) {
    /**
     * Missing tokens become empty strings, so a revoke answer without tokens still maps.
     */
    fun toCoreToken() = CoreToken(
        accessToken = accessToken.orEmpty(),
        tokenType = tokenType.orEmpty(),
        expiresIn = expiresIn,
        refreshToken = refreshToken.orEmpty(),
        refreshExpiresIn = refreshExpiresIn,
        scope = scope,
        tokenFactorType = tokenFactorType?.let { TokenFactorType.forValue(it) },
        mfaId = mfaId,
        idToken = idToken,
        passwordChangeRequired = passwordChangeRequired ?: false,
        anonymousUserId = anonymousUserId,
        deviceSecret = deviceSecret,
        idTokenExpiresAt = idTokenExpiresAt
    )
}
