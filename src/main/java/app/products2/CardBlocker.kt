/*
 * Declares one synchronous operation that takes an Identifier and returns nothing.
 */
package app.products2

import com.solvevia.banking.api.core.model.common.Identifier

interface CardBlocker {
    fun block(id: Identifier)
}
