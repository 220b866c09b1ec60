/*
 * Renders a horizontal pager of card control pages, picking each page's content from the selection
 * item at that index. A giro entry becomes one clickable list row. A normal card page opens its
 * own Koin scope, gets a view model from it, keeps that view model fed with the current item and
 * draws its sheet state. View effects in that state go to the caller's message callback.
 */
package app.cardcontrol

import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ui.listitem.ListItem
import ui.listitem.GroupPosition as ListItemPosition
import app.card.control.CardAction
import app.card.control.CardSelectionItem
import app.card.control.ViewEffect
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import resources.StringRes
import app.theme.Theme
import secure3d.cards.CardControlPageViewModel

/**
 * selectionItems is read by page index with no bounds check, so the state's page count must not
 * exceed the list size.
 */
@Composable
internal fun CardControlPager(
    state: PagerState,
    selectionItems: List<CardSelectionItem>,
    koin: Koin,
    scope: String,
    onAction: (CardAction, CardControlPageViewModel) -> Unit,
    onClickGiro: () -> Unit,
    showViewEffectMessage: (ViewEffect) -> Unit
) {
    HorizontalPager(
        state = state,
        modifier = Modifier
            .testTag("CardControlPage_controlPages_pager"),
        beyondViewportPageCount = 1,
        verticalAlignment = Alignment.Top,
        userScrollEnabled = false,
        snapPosition = SnapPosition.Center
    ) { page ->
        val item = selectionItems[page]
        when (item) {
            is CardSelectionItem.GiroCardItem -> ListItem(
                modifier = Modifier
                    .testTag("CardControlPage_giroScreen_column")
                    .padding(horizontal = Theme.dimens.screenPaddingHorizontal)
                    .padding(top = Theme.dimens.screenPaddingTop),
                headlineText = stringResource(StringRes.giroCardHeadline),
                groupPosition = ListItemPosition.ONLY,
                isDividerVisible = true,
                trailingContent = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null
                    )
                },
                onClick = onClickGiro
            )
            is CardSelectionItem.NormalItem -> {
                // Each card page gets its own Koin scope, closed when the page leaves composition.
                val cardScope = remember(page) {
                    // The page index in the id gives pages composed at the same time distinct
                    // scope ids.
                    koin.createScope(
                        "CardScope_$page",
                        named("CardScope")
                    )
                }
                // Keyed on the scope, so the view model is fetched once per scope and its
                // parameters carry only the item current at creation.
                val vm = remember(cardScope) {
                    cardScope.get<CardControlPageViewModel>(parameters = {
                        parametersOf(scope, item)
                    })
                }

                // Re-sends the item whenever it changes for this page, covering items that differ
                // from the one given at creation.
                LaunchedEffect(item) {
                    vm.updateCardItem(item)
                }
                val state by vm.sheetStateFlow.collectAsStateWithLifecycle()
                val viewEffect = state.viewEffect
                // Keyed on the effect value, so each new effect is shown once; a null effect
                // restarts this block but shows nothing.
                LaunchedEffect(viewEffect) {
                    state.viewEffect?.let(showViewEffectMessage)
                }
                CardControlPageScreen(
                    state = state,
                    onAction = { action ->
                        onAction(action, vm)
                    }
                )
                // Keyed on the scope, so a scope is also closed when the page index changes and a
                // new scope replaces it.
                DisposableEffect(cardScope) {
                    onDispose {
                        cardScope.close()
                    }
                }
            }
            else -> {}
        }
    }
}
