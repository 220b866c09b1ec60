/*
 * Maps interest payment period strings to enum constants and back, with forValue as the only
 * lookup from a string.
 */
package com.solvevia.banking.api.loans.model

import java.io.Serializable

/**
 * The value string is what forValue matches against; Java callers read it through getValue().
 */
enum class LoanInterestPaymentPeriod(@get:JvmName("getValue") val value: String?) : Serializable {
    EVERY_MONTH("every-month"),
    EVERY_TWO_MONTHS("every-two-months"),
    EVERY_THREE_MONTHS("every-three-months"),
    EVERY_FOUR_MONTHS("every-four-months"),
    EVERY_FIVE_MONTHS("every-five-months"),
    EVERY_SIX_MONTHS("every-six-months"),
    EVERY_SEVEN_MONTHS("every-seven-months"),
    EVERY_EIGHT_MONTHS("every-eight-months"),
    EVERY_NINE_MONTHS("every-nine-months"),
    EVERY_TEN_MONTHS("every-ten-months"),
    EVERY_ELEVEN_MONTHS("every-eleven-months"),
    EVERY_YEAR("every-year"),
    EVERY_TWO_YEARS("every-two-years"),
    EVERY_FIVE_YEARS("every-five-years"),
    AT_THE_END("at-the-end"),
    NONE("none");

    companion object {
        /**
         * Scans entries in order for an exact value match; null or an unlisted string such as
         * "every-week" falls back to NONE, so it cannot be told apart from "none".
         */
        internal fun forValue(value: String?): LoanInterestPaymentPeriod {
            return entries
                .firstOrNull { it.value == value }
                ?: NONE
        }
    }
}
