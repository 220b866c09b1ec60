package com.solvevia.banking.orders.domain

import listitem.ListItemModel
import listitem.TypeFactory

/**
 * Stateless singleton list item; TypeFactory resolves its view type from the object itself.
 */
object OrdersDetailLoadingItem : ListItemModel {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)
}
