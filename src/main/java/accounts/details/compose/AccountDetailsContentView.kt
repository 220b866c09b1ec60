/*
 * Renders the account details body. While the view state reports content loading, it shows a
 * shimmer placeholder inset by the scaffold padding plus a large margin. Otherwise it shows a lazy
 * list of the view items. AccountDetailsItemProvider draws each row and receives the same action
 * callback. The scroll state comes from the caller, so the list position is held outside this
 * function rather than remembered inside it.
 */
package accounts.details.compose

import account.details.AccountDetailsViewState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import shimmer2.ShimmerGroup
import app.theme.Theme
import app.ui.util.plus
import com.solvevia.banking.base.model.ProductDetailsAction

@Composable
internal fun AccountDetailsContentView(
    paddingValues: PaddingValues,
    viewState: AccountDetailsViewState,
    lazyListState: LazyListState,
    onActionHandler: (ProductDetailsAction) -> Unit,
) {
    // The loading flag alone picks the branch, so any view items present during loading are not
    // shown.
    if (viewState.contentLoading) {
        ShimmerGroup(
            modifier = Modifier
                .padding(paddingValues + PaddingValues(Theme.dimens.spacingLarge))
                .testTag("AccountDetails_loading_shimmerGroup")
        )
    } else {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .testTag("AccountDetails_listItems_lazyColumn"),
            state = lazyListState,
            contentPadding = paddingValues + PaddingValues(
                horizontal = Theme.dimens.spacingLarge,
                vertical = Theme.dimens.spacingMedium,
            ),
        ) {
            // No key is given, so rows are matched by their position in viewItems across
            // recompositions.
            items(viewState.viewItems) { item ->
                AccountDetailsItemProvider.Provide(
                    item = item,
                    onActionHandler = onActionHandler,
                )
            }
        }
    }
}
