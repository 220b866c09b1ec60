/*
 * Turns a phone-medium text code into one of these constants by exact match on each constant's
 * type, and returns UNKNOWN for any code not listed.
 */
package com.solvevia.banking.api.customer.model.phone

import java.io.Serializable

enum class IdentifiedPhoneMedium(val type: String) : Serializable {

    LANDLINE("landline"),
    MOBILE("mobile"),
    OTHER("other"),
    UNKNOWN("unknown");

    companion object {

        /**
         * The match is case-sensitive, so "mobile" gives MOBILE but "Mobile" or "fax" gives
         * UNKNOWN.
         */
        internal fun forValue(type: String): IdentifiedPhoneMedium {
            return when {
                type == LANDLINE.type -> LANDLINE
                type == MOBILE.type -> MOBILE
                type == OTHER.type -> OTHER
                else -> UNKNOWN
            }
        }

    }

}
