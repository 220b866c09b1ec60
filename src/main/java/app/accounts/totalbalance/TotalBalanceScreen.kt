/*
 * Builds the total balance screen from a TotalBalanceState: a scaffold with a top bar that has a
 * back button, over a scrolling column. While isContentLoading is true, the column shows only a
 * shimmer placeholder. Otherwise it walks state.items in order and shows each entry as description
 * text, a header, or a checkable account row. Account taps go to onClick with the account item
 * itself, and the back button calls onToolbarNavigateBack.
 */
package app.accounts.totalbalance

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.text3.resolveComposable
import app.totalbalance.TotalBalanceAccount
import app.totalbalance.TotalBalanceDescription
import app.totalbalance.TotalBalanceHeader
import app.totalbalance.TotalBalanceState
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import app.uilibrary.stellatopbar.topBarTitleRes
import resources.ResourceIds
import shimmer2.ShimmerGroup
import stella.StellaScaffold
import stella.content.StellaColumn

@Composable
fun TotalBalanceScreen(
  state: TotalBalanceState,
  onClick: (TotalBalanceAccount) -> Unit,
  onToolbarNavigateBack: () -> Unit,
) {
  // The content lambda gets the scaffold's padding and scroll state and passes both straight to
  // the column.
  StellaScaffold(
    topBar = { stellaScrollState ->
      topBar(
        stellaScrollState,
        title = { topBarTitleRes(ResourceIds.totalBalanceTitle) },
        navigationIcon = {
          StellaTopBarBackButton(onNavigateBack = onToolbarNavigateBack)
        }
      )
    },
    content = { paddingValues, scrollState ->
      StellaColumn(
        modifier = Modifier.testTag("TotalBalance_balanceItems_column"),
        contentPadding = paddingValues,
        scrollState = scrollState,
      ) {
        // Loading wins over the items: none are shown while this flag is set, even if the list has
        // entries.
        if (state.isContentLoading) {
          ShimmerGroup()
        } else {
          // An empty list leaves the column blank. All rows of the same kind share one test tag,
          // so tests that look up accounts by tag match several nodes. Each account callback is
          // remembered with onClick and the item as keys, so a changed item gets a new lambda. The
          // Boolean that the row reports is dropped, and the caller receives only the item.
          state.items.forEach { item ->
            when (item) {
              is TotalBalanceDescription ->
                Text(
                  modifier = Modifier.testTag("TotalBalance_description_text"),
                  text = stringResource(item.description),
                  color = Theme.colors.primaryText,
                  style = Theme.typography.body1,
                )
              is TotalBalanceHeader ->
                TotalBalanceHeaderView(
                  modifier = Modifier.testTag("TotalBalance_header_text"),
                  label = item.header.resolveComposable(),
                )
              is TotalBalanceAccount ->
                TotalBalanceAccountView(
                  modifier = Modifier.testTag("TotalBalance_accountItem_listItem"),
                  checked = item.isChecked.value,
                  title = item.title.resolveComposable(),
                  description = item.description,
                  groupPosition = item.groupPosition,
                  onClick = remember(onClick, item) { { onClick(item) } },
                )
            }
          }
        }
      }
    },
  )
}
