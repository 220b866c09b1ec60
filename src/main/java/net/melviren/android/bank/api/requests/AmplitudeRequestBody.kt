/*
 * Wraps a list of AmplitudeEventBody values under one JSON "events" key.
 */
package net.melviren.android.bank.api.requests

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AmplitudeRequestBody(@Json(name = "events") val events: List<AmplitudeEventBody>)
