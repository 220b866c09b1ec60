/*
 * Carries a typed title and message as a Serializable value. Its nested enum maps string keys to
 * message types and falls back to UNKNOWN for any unrecognised key.
 */
package com.solvevia.banking.broker.data.model

import androidx.compose.runtime.internal.StabilityInferred as z_2

import androidx.annotation.Keep

import java.io.Serializable

@z_2(parameters = 0)
data class ContentfulMessage(
    val type: Type,
    val title: String,
    val message: String
) : Serializable {
    @Keep
    enum class Type(val value: String) {
        LEGAL_TEXTS("legalTexts"),
        ORDER_SUMMARY_INFO("orderSummaryInfo"),
        CHANGE_ORDER_INFO("changeOrderInfo"),
        UNKNOWN("unknown");

        companion object {
            /**
             * Matching is exact, so "orderSummaryInfo" gives ORDER_SUMMARY_INFO, while
             * "OrderSummaryInfo" or any other string gives UNKNOWN.
             */
            fun fromValue(value: String) =
                when (value) {
                    LEGAL_TEXTS.value -> LEGAL_TEXTS
                    ORDER_SUMMARY_INFO.value -> ORDER_SUMMARY_INFO
                    CHANGE_ORDER_INFO.value -> CHANGE_ORDER_INFO
                    else -> UNKNOWN
                }
        }
    }
}
