package com.solvevia.banking.api.core.model

import java.io.Serializable
import org.threeten.bp.ZonedDateTime

/**
 * The OAuth token of the session.
 * @property expiresIn Seconds until the access token expires.
 * @property refreshExpiresIn Seconds until the refresh token expires.
 * @property tokenFactorType Whether the token was granted with one or two factors.
 * @property idToken The OpenID token, which is not kept once the session ends.
 * @property expires When the access token expires, counted from when the token was received.
 * @property refreshTokenExpires When the refresh token expires, likewise.
 * @property passwordChangeRequired Whether the user must set a new password before going on.
 * @property anonymousUserId The user's id for tracking, which names no person.
 * @property deviceSecret, idTokenExpiresAt The web banking SSO's cookie values.
 */
data class CoreToken(
    val accessToken: String,
    val tokenType: String,
    val expiresIn: Long?,
    val refreshToken: String,
    val refreshExpiresIn: Long?,
    val scope: String?,
    val tokenFactorType: TokenFactorType?,
    val mfaId: String?,
    val idToken: String?,
    val sessionId: String? = null,
    val expires: ZonedDateTime = ZonedDateTime.now().plusSeconds(expiresIn ?: 0),
    val refreshTokenExpires: ZonedDateTime? = refreshExpiresIn?.let { ZonedDateTime.now().plusSeconds(it) },
    val passwordChangeRequired: Boolean = false,
    val anonymousUserId: String? = null,
    val deviceSecret: String? = null,
    val idTokenExpiresAt: String? = null
) : Serializable
