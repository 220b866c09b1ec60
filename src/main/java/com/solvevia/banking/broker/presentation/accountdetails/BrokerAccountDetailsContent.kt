package com.solvevia.banking.broker.presentation.accountdetails

import accountdetails.AccountDetailsAction
import accountdetails.AccountDetailsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.solvevia.banking.broker.presentation.portfolio.BrokerLoading
import com.solvevia.banking.broker.presentation.portfolio.BrokerLoadingError
import app.zalvoria.view.BrokerAccountDetailsView

/**
 * The broker account details' body for each load state: a progress indicator while loading, the error card when the
 * account failed to load, and the account's rows once they are there.
 */
@Composable
internal fun accountDetailsContent(
    paddingValues: PaddingValues,
    listState: LazyListState,
    onAction: (AccountDetailsAction) -> Unit,
    state: AccountDetailsState,
) {
    when (state) {
        AccountDetailsState.Loading -> BrokerLoading(paddingValues, "TortaRex_loading")

        is AccountDetailsState.LoadingError -> BrokerLoadingError(paddingValues, "TortaRex_error")

        is AccountDetailsState.Success -> BrokerAccountDetailsView(paddingValues, listState, state, onAction)
    }
}
