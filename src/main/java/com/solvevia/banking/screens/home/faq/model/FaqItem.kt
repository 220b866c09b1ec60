/*
 * Sealed base of FAQ list rows; each row chooses its view type through a type factory.
 */
package com.solvevia.banking.screens.home.faq.model

import list.ListItem
import list.TypeFactory

sealed class FaqItem : ListItem {

    abstract override fun type(typeFactory: TypeFactory): Int
}
