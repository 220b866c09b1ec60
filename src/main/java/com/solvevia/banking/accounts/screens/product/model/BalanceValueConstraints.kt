/*
 * Anchors an element at the parent's top-start corner; because it needs no reference, a single
 * shared object serves every use.
 */
package com.solvevia.banking.accounts.screens.product.model

import androidx.constraintlayout.compose.ConstrainScope

internal object BalanceValueConstraints : (ConstrainScope) -> Unit {

    override fun invoke(constrains: ConstrainScope) {
        with(constrains) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}
