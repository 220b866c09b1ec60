/*
 * Places an element below the given reference at the parent's start, with its width sized by the
 * constraints; its rules match LabelConstraints and LimitLabelConstraints.
 */
package com.solvevia.banking.accounts.screens.product.model

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ValueConstraints(
    private val value: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrains: ConstrainScope) {
        with(constrains) {
            top.linkTo(value.bottom)
            start.linkTo(parent.start)
            width = Dimension.fillToConstraints
        }
    }
}
