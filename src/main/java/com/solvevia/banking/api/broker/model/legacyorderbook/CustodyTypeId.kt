package com.solvevia.banking.api.broker.model.legacyorderbook

import java.io.Serializable

/**
 * The kind of safekeeping of a position.
 */
enum class CustodyTypeId(val value: String) : Serializable {
    COLLECTIVE_CUSTODY_COLLECTIVE_CERTIFICATE("collectiveCustodyCollectiveCertificate"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Exact, case-sensitive match; anything else yields UNKNOWN.
         */
        fun create(value: String?): CustodyTypeId = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
