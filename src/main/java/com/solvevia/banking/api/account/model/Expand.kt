package com.solvevia.banking.api.account.model

/**
 * Related data that the transaction list can include; toString gives the value of the expand
 * parameter.
 */
enum class Expand(private val value: String) {
    Merchant("Merchant");

    override fun toString(): String = value
}
