/*
 * List item holding one header string, identified by that string's hash, so equal headers share an
 * id.
 */
package com.solvevia.banking.orders.domain

import listitem.ListItemModel
import listitem.TypeFactory

internal data class OrdersHeaderItem(
    val header: String,
) : ListItemModel {
    override fun id(): Long = header.hashCode().toLong()

    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)
}
