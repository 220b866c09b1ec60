/*
 * Holds two string key constants, one for deposit creation and one for a deposit id.
 */
package com.solvevia.banking.api.solleren.internal.model

internal object CashInShopConstants {
    const val CREATE_DEPOSIT_ID = "depositCreation"
    const val DEPOSIT_ID = "depositId"
}
