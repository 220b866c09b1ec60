package com.solvevia.banking.api.broker.model.legacybroker

import java.io.Serializable

/**
 * The kinds of derivative the search tells apart.
 */
enum class DerivativeCategory(val value: String) : Serializable {
    INVESTMENT_PRODUCT("investment-product"),
    LEVERAGED_PRODUCT("leveraged-product")
}
