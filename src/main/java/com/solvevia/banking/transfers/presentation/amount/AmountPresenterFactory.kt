/*
 * Supplies, via a companion function marked @Provides, a NavDirections that triggers
 * ContinentItemView.amountAction and carries no arguments.
 */
package com.solvevia.banking.transfers.presentation.amount

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import annotations.Provides
import res.ContinentItemView

class AmountPresenterFactory {
    companion object {
        @Provides
        fun createPresenter(): NavDirections = ActionOnlyNavDirections(ContinentItemView.amountAction)
    }
}
