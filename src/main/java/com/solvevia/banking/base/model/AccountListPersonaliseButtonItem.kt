/*
 * Stateless singleton list row with fixed id -1, with its view type delegated to the TypeFactory
 * overload for this object.
 */
package com.solvevia.banking.base.model

import androidx.compose.runtime.internal.StabilityInferred as z_2
import adapter.ListItem
import adapter.TypeFactory

@z_2(parameters = 0)
object AccountListPersonaliseButtonItem : ListItem {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)

    override fun id(): Long = -1L
}
