/*
 * Turns a phone-medium text code, fax included, into one of these constants by exact match on each
 * constant's type, with UNKNOWN as the fallback.
 */
package com.solvevia.banking.api.customer.model.phone

import java.io.Serializable

enum class OriginalPhoneMedium(val type: String) : Serializable {

    LANDLINE("landline"),
    MOBILE("mobile"),
    FAX("fax"),
    OTHER("other"),
    UNKNOWN("unknown");

    companion object {

        /**
         * Each listed code is checked in turn; any other string gives UNKNOWN, and so does a
         * differently cased one such as "FAX".
         */
        internal fun forValue(type: String): OriginalPhoneMedium {
            return when {
                type == LANDLINE.type -> LANDLINE
                type == MOBILE.type -> MOBILE
                type == FAX.type -> FAX
                type == OTHER.type -> OTHER
                else -> UNKNOWN
            }
        }

    }

}
