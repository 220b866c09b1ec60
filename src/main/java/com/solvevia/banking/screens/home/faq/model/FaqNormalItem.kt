/*
 * Represents one FAQ question row that can open and close. Its open state and card group position
 * change only through copies.
 */
package com.solvevia.banking.screens.home.faq.model

import com.solvevia.banking.uilibrary.ui.MultipartCardView
import com.solvevia.banking.uilibrary.ui.MultipartCardView.GroupPosition
import grouping.GroupPositionItem
import list.TypeFactory

data class FaqNormalItem(
    val id: Int,
    val title: String,
    val text: String,
    val isOpen: Boolean = false,
    override val groupPosition: MultipartCardView.GroupPosition = GroupPosition.ONLY,
) : FaqItem(), GroupPositionItem<FaqNormalItem> {

    override fun id() = id.toLong()

    override fun type(typeFactory: TypeFactory) = typeFactory.getType(this)

    /**
     * Returns a copy with the new group position, keeping the id, texts and open state.
     */
    override fun copy(position: MultipartCardView.GroupPosition) = copy(groupPosition = position)
}
