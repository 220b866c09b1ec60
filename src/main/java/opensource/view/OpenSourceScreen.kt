/*
 * Lays out the open-source screen as a scaffold. Its top bar shows the title string and a back
 * button that calls onToolbarNavigateBack. Its body is a lazy list with one OpenSourceItemView per
 * entry in state.items. The top bar and the list receive the same scroll state the scaffold
 * provides.
 */
package opensource.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import app.resources.ids.StringIds
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import app.uilibrary.stellatopbar.topBarTitleRes
import com.solvevia.banking.profile.screens.opensource.model.OpenSourceState
import stella.StellaScaffold
import stella.content.StellaLazyColumn

@Composable
fun OpenSourceScreen(
    state: OpenSourceState,
    onToolbarNavigateBack: () -> Unit
) {
    StellaScaffold(
        topBar = { stellaScrollState ->
            topBar(
                stellaScrollState = stellaScrollState,
                title = { topBarTitleRes(titleRes = StringIds.openSourceTitle) },
                navigationIcon = {
                    StellaTopBarBackButton(onClick = onToolbarNavigateBack)
                }
            )
        },
        content = { innerPadding, stellaScrollState ->
            val verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacingE0)

            StellaLazyColumn(
                innerPadding = innerPadding,
                scrollState = stellaScrollState,
                verticalArrangement = verticalArrangement

            ) {
                // Each entry supplies its name as the title, formattedDescription() as the body
                // text and projectLink as the click target; an empty list shows only the top bar.
                items(state.items) { item ->
                    OpenSourceItemView(
                        title = item.name,
                        description = item.formattedDescription(),
                        projectLink = item.projectLink
                    )
                }
            }
        }
    )
}
