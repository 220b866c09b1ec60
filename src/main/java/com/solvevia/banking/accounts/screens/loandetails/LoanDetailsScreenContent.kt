package com.solvevia.banking.accounts.screens.loandetails

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.loan.event.LoanDetailsViewState
import app.loans.ui.LoanDetailsContentView

/** The loan details screen's content: the view model's state in the loan details list, its actions back to the view model. */
@Composable
internal fun ScreenContent(
    paddingValues: PaddingValues,
    lazyListState: LazyListState,
    fragment: LoanAccountDetailsFragment,
    state: State<LoanDetailsViewState>,
) {
    LoanDetailsContentView(
        paddingValues = paddingValues,
        viewState = state.value,
        lazyListState = lazyListState,
        onActionHandler = fragment.viewModel::onAction,
    )
}
