/*
 * Header list item for the reason screen, pairing an amount and description with title and message
 * resources that default to the card-loss reason header strings.
 */
package com.solvevia.banking.chargeback.presentation.reason.model

import resources.CardLossStrings
import adapter.ListItem
import adapter.TypeFactory
import com.solvevia.banking.api.core.model.common.Amount
import itemids.ItemIdGenerator
import androidx.annotation.StringRes

data class ChargebackReasonHeaderItem(
    val amount: Amount,
    val description: String,
    @StringRes val reasonTitle: Int = CardLossStrings.reason_header_title,
    @StringRes val reasonMessage: Int = CardLossStrings.reason_header_message
) : ListItem {

    /**
     * The id is not a stored property, so data-class equality and copy ignore it, and each call
     * asks ItemIdGenerator anew.
     */
    override fun id(): Long {
        return ItemIdGenerator.nextId()
    }

    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.type(this)
    }
}
