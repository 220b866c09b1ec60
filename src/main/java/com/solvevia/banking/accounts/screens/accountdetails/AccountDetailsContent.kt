/*
 * Passes the account details screen's padding, scroll state, view state and action callback
 * straight into AccountDetailsContentView and adds no logic of its own.
 */
package com.solvevia.banking.accounts.screens.accountdetails

import account.details.AccountDetailsViewState
import accounts.details.compose.AccountDetailsContentView
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.solvevia.banking.base.model.ProductDetailsAction

/** The account details screen's content: the view model's state in the account details list. */
@Composable
internal fun AccountDetailsContent(
    paddingValues: PaddingValues,
    scrollState: LazyListState,
    actionHandler: (ProductDetailsAction) -> Unit,
    state: AccountDetailsViewState,
) {
    // The names change on the way: state becomes viewState, scrollState becomes lazyListState and
    // actionHandler becomes onActionHandler.
    AccountDetailsContentView(
        paddingValues = paddingValues,
        viewState = state,
        lazyListState = scrollState,
        onActionHandler = actionHandler,
    )
}
