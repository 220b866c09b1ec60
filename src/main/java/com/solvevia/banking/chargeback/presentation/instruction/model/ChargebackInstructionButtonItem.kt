/*
 * A singleton list item for the instruction button. It takes its id from CHARGEBACK_INSTRUCTION
 * and its view type from the factory passed in.
 */
package com.solvevia.banking.chargeback.presentation.instruction.model

import adapter.ListItem
import adapter.TypeFactory
import itemtype.ItemTypes

object ChargebackInstructionButtonItem : ListItem {
    override fun id(): Long {
        return ItemTypes.CHARGEBACK_INSTRUCTION.id()
    }

    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.typeFor(this)
    }
}
