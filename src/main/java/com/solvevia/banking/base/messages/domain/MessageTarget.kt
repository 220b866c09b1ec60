/*
 * Names the screens a message can target, keyed by strings from message data.
 */
package com.solvevia.banking.base.messages.domain

enum class MessageTarget(val value: String) {

    ACCOUNTS_OVERVIEW("accountsOverview"),
    BROKER_OVERVIEW("brokerOverview"),
    BROKER_EDUCATE("brokerEducate"),
    BROKER_OVERVIEW_TRENDS("brokerOverviewTrends"),
    BROKER_ORDERBOOK_TRENDS("brokerOrderbookTrends"),
    BROKER_SAVINGSPLAN_TRENDS("brokerSavingsPlanTrends"),
    BROKER_INSTRUMENT_DETAIL_VIEW("brokerInstrumentDetailView");

    companion object {
        /**
         * Matching ignores case; null or unknown input gives null, not a fallback.
         */
        fun fromValue(value: String?): MessageTarget? {
            return entries.find { it.value.equals(value, true) }
        }
    }
}
