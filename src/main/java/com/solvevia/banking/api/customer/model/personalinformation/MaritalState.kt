/*
 * Maps marital states to string codes and back, with UNKNOWN for any code that matches no
 * constant.
 */
package com.solvevia.banking.api.customer.model.personalinformation

import java.io.Serializable

enum class MaritalState(val type: String) : Serializable {

    SINGLE("single"),
    MARRIED("married"),
    WIDOWED("widowed"),
    DIVORCED("divorced"),
    COHABITATION("cohabitation"),
    SEPARATED("separated"),
    REGISTERED_CIVIL_PARTNERSHIP("registered-civil-partnership"),
    OTHER("other"),
    UNKNOWN("unknown");

    companion object {
        /**
         * A null type equals no constant's code, so it yields UNKNOWN, as does an empty string.
         */
        internal fun forValue(type: String?): MaritalState {
            return values().find { it.type == type } ?: UNKNOWN
        }
    }
}
