package com.solvevia.banking.api.payment.model

/** Describes possible frequencies of recurring payments*/
public enum class RecurringTransferFrequency(public val value: String) {
    /** @property MONTHLY repeat monthly*/
    MONTHLY("monthly"),
    /** @property BI_MONTHLY repeat every 2 months*/
    BI_MONTHLY("bi-monthly"),
    /** @property QUARTERLY repeat every 3 months*/
    QUARTERLY("quarterly"),
    /** @property SEMI_ANNUALLY repeat every 6 months*/
    SEMI_ANNUALLY("semi-annually"),
    /** @property ANNUALLY repeat every 12 months*/
    ANNUALLY("annually"),
    /**
     * Returned for any unmatched string.
     */
    UNKNOWN("unknown");

    public companion object {
        public fun create(frequency: String): RecurringTransferFrequency {
            // Matching is exact and case-sensitive. A constant added to the enum also needs a
            // branch here, or its own string parses as UNKNOWN.
            return when (frequency) {
                MONTHLY.value -> MONTHLY
                BI_MONTHLY.value -> BI_MONTHLY
                QUARTERLY.value -> QUARTERLY
                SEMI_ANNUALLY.value -> SEMI_ANNUALLY
                ANNUALLY.value -> ANNUALLY
                else -> UNKNOWN
            }
        }
    }
}
