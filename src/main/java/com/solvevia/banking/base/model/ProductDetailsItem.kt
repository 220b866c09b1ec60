/*
 * Card item contract for product details: each item reports its group position, can copy itself
 * with a new position, and supplies its view type.
 */
package com.solvevia.banking.base.model

import com.solvevia.banking.uilibrary.ui.CardItem
import com.solvevia.banking.uilibrary.ui.MultipartCardView
import listitem.TypeFactory

interface ProductDetailsItem<T : CardItem<T>> : CardItem<T> {

    override fun copy(groupPosition: MultipartCardView.GroupPosition): CardItem<*>

    override val groupPosition: MultipartCardView.GroupPosition

    override fun type(typeFactory: TypeFactory): Int
}
