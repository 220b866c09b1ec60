/*
 * Holds one compile-time string constant.
 */
package com.solvevia.banking.accounts.screens.product.model

import compose.Keep2

@Keep2
object ProductConstants {

    /**
     * Being const, its value is inlined wherever it is used.
     */
    const val EMPTY = ""
}
