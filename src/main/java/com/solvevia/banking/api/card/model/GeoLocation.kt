/*
 * Serializable location value: country code, city, and latitude and longitude as doubles.
 */
package com.solvevia.banking.api.card.model

import java.io.Serializable

data class GeoLocation(val countryCode: String, val city: String, val latitude: Double, val longitude: Double) :
    Serializable
