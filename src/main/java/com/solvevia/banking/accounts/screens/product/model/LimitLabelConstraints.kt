/*
 * Places an element below the given reference at the parent's start, with its width set by the
 * constraints instead of wrapping to the content.
 */
package com.solvevia.banking.accounts.screens.product.model

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class LimitLabelConstraints(
    private val limitLabel: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrains: ConstrainScope) {
        with(constrains) {
            // Linking to the reference's bottom means this element moves down as that element
            // grows.
            top.linkTo(limitLabel.bottom)
            start.linkTo(parent.start)
            width = Dimension.fillToConstraints
        }
    }
}
