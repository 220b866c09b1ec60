/*
 * Renders the loan details screen: while viewState.isLoading a shimmer placeholder is shown,
 * otherwise the list in viewState.viewItems is laid out in a LazyColumn with each entry drawn by
 * LoanDetailsItemProvider. All user actions, including the launch refresh and closing the
 * unavailable-feature message, go back to the caller through onActionHandler. The caller owns
 * lazyListState, so scroll position survives recomposition of this view.
 */
package app.loans.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.loan.event.LoanDetailsViewState
import app.loan.event.LoanFeatureMessage
import app.theme.Theme
import app.ui.util.plus
import shimmer2.ShimmerGroup

@Composable
fun LoanDetailsContentView(
    paddingValues: PaddingValues,
    viewState: LoanDetailsViewState,
    lazyListState: LazyListState,
    onActionHandler: (action: LoanFeatureMessage) -> Unit
) {
    if (viewState.isLoading) {
        // The shimmer gets the scaffold padding plus the default padding on every side, while the
        // list below adds the default padding only vertically.
        ShimmerGroup(modifier = Modifier.padding(paddingValues + PaddingValues(Theme.dimens.defaultPadding)))
    } else {
        // Requests a refresh once when the content is first shown
        LaunchedEffect(Unit) {
            // Keyed on Unit, this runs once each time the non-loading branch enters composition,
            // reading shouldRefreshOnLaunch as it is then; flipping the flag later does not re-run
            // it, but going back to loading and out again does.
            val action: LoanFeatureMessage?
            if (viewState.shouldRefreshOnLaunch) {
                action = LoanFeatureMessage.RefreshLoanDetails
            } else {
                action = null
            }

            if (action != null) {
                onActionHandler(action)
            }
        }

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .testTag("AccountDetails_listItems_lazyColumn"),
            state = lazyListState,
            contentPadding = paddingValues + PaddingValues(vertical = Theme.dimens.defaultPadding)
        ) {
            populateItems(
                viewState,
                onActionHandler,
                this
            )
        }
    }

    // Placed outside the if/else, so the message is composed both while loading and after.
    LoansFeatureUnavailableMessage(
        reason = viewState.loanFeatureUnavailableMessage,
        onClose = { onActionHandler(LoanFeatureMessage.CloseFeatureUnavailableMessage) }
    )
}

/**
 * Receives the scope as a parameter, so with() is needed to reach items().
 */
private fun populateItems(
    accountDetailsViewState: LoanDetailsViewState,
    onActionHandler: (action: LoanFeatureMessage) -> Unit,
    lazyListScope: LazyListScope
) {
    with(lazyListScope) {
        val viewItems = accountDetailsViewState.viewItems
        // A null key makes items keyed by index, and a null contentType puts every item in one
        // reuse pool whatever its subtype.
        items(
            count = viewItems.size,
            key = null,
            contentType = { null }
        ) { index ->
            val item = viewItems[index]
            LoanDetailsItemProvider.Render(
                item = item,
                onActionHandler = onActionHandler
            )
        }
    }
}
