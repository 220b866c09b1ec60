/*
 * A list item for the instruction header that pairs an image resource with a message resource. Its
 * id comes from CHARGEBACK_INSTRUCTION and its view type from the factory's typeFor.
 */
package com.solvevia.banking.chargeback.presentation.instruction.model

import adapter.ListItem
import adapter.TypeFactory
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import itemtype.ItemTypes
import resources.CardLossStrings
import resources.DefaultImages

/**
 * Both resources fall back to the default image and message when they are not given.
 */
data class ChargebackInstructionHeaderItem(
    @DrawableRes val reasonImage: Int = DefaultImages.chargebackInstructionDefaultImage,
    @StringRes val reasonMessage: Int = CardLossStrings.chargebackInstructionDefaultMessage
) : ListItem {
    override fun id(): Long {
        return ItemTypes.CHARGEBACK_INSTRUCTION.id()
    }

    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.typeFor(this)
    }
}
