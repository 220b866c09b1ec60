/*
 * Carries a country code, city and coordinates, and copies them unchanged into a GeoLocation.
 */
package com.solvevia.banking.api.card.internal.model

import com.solvevia.banking.api.card.model.GeoLocation

data class GeoLocationResponse(
    val countryCode: String,
    val city: String,
    val latitude: Double,
    val longitude: Double) {

    fun toGeoLocation() : GeoLocation {
        return GeoLocation(this.countryCode, this.city, this.latitude, this.longitude)
    }

}
