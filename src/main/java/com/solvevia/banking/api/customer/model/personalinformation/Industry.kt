/*
 * Maps each industry category to a lowercase, hyphenated string code, and turns a code back into
 * its constant through forValue. forValue scans the constants in declaration order and falls back
 * to UNKNOWN when no code matches exactly.
 */
package com.solvevia.banking.api.customer.model.personalinformation

import java.io.Serializable

enum class Industry(val type: String) : Serializable {

    AGRICULTURE_FORESTRY_FISHERY("agriculture-forestry-fishery"),
    ENERGY_WATER_MINING("energy-water-mining"),
    MANUFACTURING("manufacturing"),
    CONSTRUCTION("construction"),
    TRANSPORT_COMMUNICATION("transport-communication"),
    BANK("bank"),
    INSURANCE("insurance"),
    NONPROFIT_PRIVATE_HOUSEHOLDS("nonprofit-private-households"),
    PUBLIC_SERVICES("public-services"),
    HOTEL_GASTRONOMY("hotel-gastronomy"),
    LOCAL_AUTHORITIES_SOCIAL_INSURANCE("local-authorities-social-insurance"),
    OTHERS("others"),
    TRADE("trade"),
    SERVICES("services"),
    HEALTHCARE("healthcare"),
    UNKNOWN("unknown");

    companion object {
        internal fun forValue(type: String): Industry {
            // Matching is case-sensitive, so "Bank" yields UNKNOWN rather than BANK.
            return values().find { it.type == type } ?: UNKNOWN
        }
    }
}
