/*
 * Holds one selectable debtor account row as a parcelable value built from a Product, whose group
 * position can be swapped through the PositionedCopyable contract.
 */
package com.solvevia.banking.transfers.presentation.debtoraccount.model

import android.os.Parcelable
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.Product
import kotlinx.parcelize.Parcelize
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable
import app.text3.Text

@Parcelize
data class SelectDebtorAccountItem constructor(
    val id: Id,
    val name: Text,
    val info: String,
    val isChecked: Boolean = false,
    override val groupPosition: GroupPosition = GroupPosition.MIDDLE,
) : PositionedCopyable<SelectDebtorAccountItem>, Parcelable {

    /**
     * Delegates to the data-class copy, so id, name, info and isChecked carry over unchanged.
     */
    override fun copy(position: GroupPosition): SelectDebtorAccountItem =
        copy(groupPosition = position)

    companion object {
        // A null product info becomes an empty string, and groupPosition keeps its MIDDLE default.
        fun fromProduct(product: Product, isChecked: Boolean) = SelectDebtorAccountItem(
            product.id,
            product.name,
            product.info.orEmpty(),
            isChecked = isChecked
        )
    }
}
