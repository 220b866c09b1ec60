package com.solvevia.banking.api.broker.model

import java.io.Serializable

enum class CertificateType (val value: String) : Serializable {

    NORMAL_PIECES("normalPieces"),
    OTHER("other"),
    // If an unknown certificate type is retrieved from the API.
    UNKNOWN("unknown");

    companion object {
        /**
         * Unrecognised strings fall back to UNKNOWN, so a new API value never raises an exception
         * here.
         */
        fun create(value: String) = when (value) {
            NORMAL_PIECES.value -> NORMAL_PIECES
            OTHER.value -> OTHER
            else -> UNKNOWN
        }
    }
}
