/*
 * Describes one list entry of the chargeback instruction list as a title and message string
 * resource pair, rendered through the adapter's type factory.
 */
package com.solvevia.banking.chargeback.presentation.instruction.model

import androidx.annotation.StringRes
import itemids.ItemIdGenerator
import adapter.ListItem
import adapter.TypeFactory

data class ChargebackInstructionItem(
    @StringRes val title: Int,
    @StringRes val message: Int
) : ListItem {
    /**
     * Calls nextId on every invocation, so the id does not depend on title or message.
     */
    override fun id(): Long = ItemIdGenerator.nextId()

    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.typeOf(this)
    }
}
