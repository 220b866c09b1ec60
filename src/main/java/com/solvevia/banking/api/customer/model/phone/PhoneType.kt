/*
 * Turns a text code for a phone's category (private, business or other) into one of these
 * constants, with UNKNOWN as the fallback.
 */
package com.solvevia.banking.api.customer.model.phone

import java.io.Serializable

enum class PhoneType(val type: String) : Serializable {

    PRIVATE("private"),
    BUSINESS("business"),
    OTHER("other"),
    UNKNOWN("unknown");

    companion object {

        /**
         * A null argument matches no constant, so it returns UNKNOWN, as does any unlisted or
         * differently cased code.
         */
        internal fun forValue(type: String?): PhoneType {
            return when {
                type == PRIVATE.type -> PRIVATE
                type == BUSINESS.type -> BUSINESS
                type == OTHER.type -> OTHER
                else -> UNKNOWN
            }
        }

    }

}
