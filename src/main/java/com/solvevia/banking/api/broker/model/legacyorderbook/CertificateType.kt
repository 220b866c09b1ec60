/*
 * Enum of certificate types, each paired with a wire string; create maps a string back to its
 * constant.
 */
package com.solvevia.banking.api.broker.model.legacyorderbook

import java.io.Serializable

enum class CertificateType(val value: String) : Serializable {
    NORMAL_PIECES("normalPieces"),
    OTHER("other"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Other" or "unknown" both reach the else branch
         * and return UNKNOWN.
         */
        fun create(value: String): CertificateType {
            return when (value) {
                NORMAL_PIECES.value -> NORMAL_PIECES
                OTHER.value -> OTHER
                else -> UNKNOWN
            }
        }
    }
}
