/*
 * Models a session token's JSON payload, which carries only a user_name string.
 */
package net.melviren.android.core.api.authorization.apimodels

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionTokenInfo(@Json(name = "user_name") val userName: String)
