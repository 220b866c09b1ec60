/*
 * Parses provisioning method strings into enum constants; any string without a matching value
 * falls back to UNKNOWN.
 */
package com.solvevia.banking.api.card.model

import java.io.Serializable

enum class ProvisioningMethod(val value: String) : Serializable {
    ACS("acs"),
    DKB("dkb"),
    NONE("none"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "ACS" yields UNKNOWN.
         */
        fun fromString(string: String) =
                when (string) {
                    ACS.value -> ACS
                    DKB.value -> DKB
                    NONE.value -> NONE
                    else -> UNKNOWN
                }
    }
}
