/*
 * Places an element directly under the given reference, against the parent's start edge; unlike
 * LabelConstraints, it leaves the width at its wrapping default.
 */
package com.solvevia.banking.accounts.screens.product.model

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BalanceLabelConstraints(
    private val balanceLabel: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrains: ConstrainScope) {
        with(constrains) {
            top.linkTo(balanceLabel.bottom)
            start.linkTo(parent.start)
        }
    }
}
