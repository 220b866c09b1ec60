/*
 * Anchors the first element at the parent's top-start corner, with its width set by the
 * constraints; it needs no reference, so it is one shared object.
 */
package com.solvevia.banking.accounts.screens.product.model

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object LabelTopConstraints : (ConstrainScope) -> Unit {

    override fun invoke(constrains: ConstrainScope) {
        with(constrains) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            width = Dimension.fillToConstraints
        }
    }
}
