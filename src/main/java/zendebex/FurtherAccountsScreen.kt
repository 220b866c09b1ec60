/*
 * Renders the further-accounts screen from a view state. A scaffold supplies a top bar whose back
 * button calls onToolbarNavigateBack, and a column shows one of three things: a shimmer loading
 * group, the no-accounts view, or one provided item per entry. The scaffold hands the same scroll
 * state to both the top bar and the column, and each item receives onActionHandler to report user
 * actions.
 */
package zendebex

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import app.zendebex.UserContractAction
import app.zendebex.FurtherAccountsViewState
import shimmer2.ShimmerGroup
import stella.StellaScaffold
import stella.content.StellaColumn

@Composable
internal fun FurtherAccountsScreen(
    viewState: FurtherAccountsViewState,
    onActionHandler: (UserContractAction) -> Unit,
    onToolbarNavigateBack: () -> Unit
) {
    // The topBar lambda and the content lambda are given the same stellaScrollState, which links
    // the bar to the column's scrolling.
    StellaScaffold(
        topBar = { stellaScrollState ->
            topBar(
                stellaScrollState,
                title = FurtherAccountsScreenSingletons.topBarTitle,
                navigationIcon = { StellaTopBarBackButton(onToolbarNavigateBack) }
            )
        },
    ) { innerPadding, stellaScrollState ->
        StellaColumn(paddingValues = innerPadding, scrollState = stellaScrollState) {
            // Order matters: loading wins even when showNoFurtherAccounts is also set, and the empty
            // view wins over any items.
            when {
                viewState.isContentLoading -> {
                    // The test tag lets UI tests find the loading placeholder, which uses
                    // ShimmerGroup's default of four rows.
                    ShimmerGroup(
                        Modifier.testTag("ZendeBex_loading_view")
                    )
                }

                viewState.showNoFurtherAccounts -> NoFurtherAccountsView()
                else -> {
                    // isLast is true only for the final item; an empty list with
                    // showNoFurtherAccounts false draws nothing.
                    viewState.items.forEachIndexed { index, item ->
                        FurtherAccountsItemProvider.Provide(
                            isLastItem = index == viewState.items.lastIndex,
                            item = item,
                            onActionHandler = onActionHandler
                        )
                    }
                }
            }
        }
    }
}
