/*
 * Pairs a title resource with a display value and a position within a multipart card group.
 */
package com.solvevia.banking.base.model

import com.solvevia.banking.uilibrary.ui.MultipartCardView
import li.g_2
import oi.h_2

data class PaymentDetailItem(
        val titleResource: Int,
        val value: String,
        override val groupPosition: MultipartCardView.a_2 = MultipartCardView.a_2.MIDDLE
) : h_2<PaymentDetailItem> {

    /**
     * Uses the data-class copy with a named argument, so only groupPosition changes.
     */
    override fun copy(position: MultipartCardView.a_2): PaymentDetailItem = copy(groupPosition = position)

    override fun type(typeFactory: g_2): Int {
        // Returns whatever Int the factory's a overload gives for this item.
        return typeFactory.a(this)
    }
}
