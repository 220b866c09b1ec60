/*
 * Stacks an element under the given reference, aligned to the parent's start edge.
 */
package com.solvevia.banking.accounts.screens.product.model

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class LabelConstraints(
    private val label: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrains: ConstrainScope) {
        with(constrains) {
            top.linkTo(label.bottom)
            start.linkTo(parent.start)
            // The width is matched to the constraints rather than wrapped, so the layout sets the
            // size instead of the content.
            width = Dimension.fillToConstraints
        }
    }
}
