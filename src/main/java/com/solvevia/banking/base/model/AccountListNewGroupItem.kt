/*
 * List row holding a single isHighlighted flag. Its fixed id -2 ignores the flag, so highlighted
 * and plain copies count as the same row.
 */
package com.solvevia.banking.base.model

import androidx.compose.runtime.internal.StabilityInferred as z_2
import adapter.ListItem
import adapter.TypeFactory

@z_2(parameters = 0)
data class AccountListNewGroupItem(
    val isHighlighted: Boolean = false,
) : ListItem {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)

    override fun id(): Long = -2L
}
