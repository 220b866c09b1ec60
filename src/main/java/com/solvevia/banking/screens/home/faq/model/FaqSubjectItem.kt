/*
 * Represents a subject header row that asks the factory for the subject view type instead of the
 * normal one.
 */
package com.solvevia.banking.screens.home.faq.model

import list.TypeFactory

data class FaqSubjectItem(
    val id: Int,
    val title: String,
) : FaqItem() {

    override fun id() = id.toLong()

    override fun type(typeFactory: TypeFactory) = typeFactory.getSubjectType(this)
}
