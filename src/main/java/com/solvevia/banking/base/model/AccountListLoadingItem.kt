/*
 * Stateless singleton list row with fixed id -4. Its view type comes from the TypeFactory overload
 * for this object.
 */
package com.solvevia.banking.base.model

import androidx.compose.runtime.internal.StabilityInferred as z_2
import adapter.ListItem
import adapter.TypeFactory

@z_2(parameters = 0)
object AccountListLoadingItem : ListItem {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)

    override fun id(): Long = -4L
}
