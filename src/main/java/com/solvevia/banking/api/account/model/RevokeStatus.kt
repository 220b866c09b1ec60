package com.solvevia.banking.api.account.model

enum class RevokeStatus(val status: String) {
    CREATED("created"),
    SUCCESSFUL("successful"),
    FAILED("failed"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Exact, case-sensitive match; null or anything else yields UNKNOWN.
         */
        fun create(status: String?): RevokeStatus = entries.firstOrNull { it.status == status } ?: UNKNOWN
    }
}
