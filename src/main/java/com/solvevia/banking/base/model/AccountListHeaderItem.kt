/*
 * Models a group header row in the account list, carrying its title, amount and edit, collapse and
 * expand flags. fromProduct builds one from a ProductHeader.
 */
package com.solvevia.banking.base.model

import androidx.compose.runtime.internal.StabilityInferred as z_2
import adapter.ListItem
import adapter.TypeFactory
import app.text3.Text

/**
 * Data class equality covers every constructor property, including the mutable isExpanded, so
 * toggling it changes equals and hashCode.
 */
@z_2(parameters = 0)
data class AccountListHeaderItem(
    val id: String,
    val groupIndex: Int,
    val title: Text,
    val isEditMode: Boolean,
    val amount: String,
    val isCollapsibleOverview: Boolean,
    var isExpanded: Boolean = true,
    val hasProducts: Boolean = true,
) : ListItem {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)

    /**
     * The Int hashCode widens to Long before the fixed offset is added, so it cannot overflow, but
     * ids with colliding hash codes give the same row id.
     */
    override fun id(): Long = -399150342L + id.hashCode()

    companion object {
        // Only the title is read from product, and isExpanded is left at its default of true.
        fun fromProduct(
            id: String,
            groupIndex: Int,
            product: ProductHeader,
            isEditMode: Boolean,
            amount: String,
            isCollapsibleOverview: Boolean,
            hasProducts: Boolean = true,
        ) = AccountListHeaderItem(
            id = id,
            groupIndex = groupIndex,
            title = product.title,
            isEditMode = isEditMode,
            amount = amount,
            isCollapsibleOverview = isCollapsibleOverview,
            hasProducts = hasProducts,
        )
    }
}
