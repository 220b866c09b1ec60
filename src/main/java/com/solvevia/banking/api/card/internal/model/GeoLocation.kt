/*
 * Converts an internal country, city and coordinate record field for field into the public
 * GeoLocation model.
 */
package com.solvevia.banking.api.card.internal.model

internal data class GeoLocation(
    val countryCode: String,
    val city: String,
    val latitude: Double,
    val longitude: Double
) {
    fun toGeoLocation() = com.solvevia.banking.api.card.model.GeoLocation(countryCode, city, latitude, longitude)
}
