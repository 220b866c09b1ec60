/*
 * Renders the digital agent chat screen from a DigitalAgentState: a top bar with back and
 * overflow-menu buttons, a bottom bar with suggestions above the text input, and a scrolling list
 * of conversation content with a menu below it. Back navigation and the overflow button go to
 * their own callbacks. Suggestions, input, list rows and menu report user actions as ChatEvent
 * through onActionHandler. The list scrolls itself to the newest entry, and buildLazyColumn
 * decides which rows appear.
 */
package renbetec.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.renbetec.DrawableIds
import app.elrono.ChatEvent
import app.elrono.DigitalAgentState
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBarButton
import bottombar.StellaBottomBar
import telraria.DigitalAgentItemProvider
import renbetec.menu.MenuItem
import renbetec.menu.MenuItemType
import kotlinx.coroutines.launch
import stella.StellaScaffold
import stella.content.StellaLazyColumn

@Composable
internal fun DigitalAgentScreen(
    state: DigitalAgentState,
    onActionHandler: (ChatEvent) -> Unit,
    onToolbarNavigateBack: () -> Unit,
    onMenuItemClick: (MenuItem) -> Unit
) {
    StellaScaffold(
        topBarSlot = { stellaScrollState ->
            StellaTopBar(
                stellaScrollState,
                title = DigitalAgentScreenLambdas.topBarTitle,
                navigationIcon = {
                    StellaTopBarBackButton(onClick = onToolbarNavigateBack)
                },
                actions = {
                    StellaTopBarButton(
                        icon = DrawableIds.menuIcon,
                        onClick = { onMenuItemClick(MenuItemType.Overflow) }
                    )
                }
            )
        },
        bottomBarSlot = { stellaScrollState ->
            StellaBottomBar(
                stellaScrollState = stellaScrollState,
                verticalArrangement = Arrangement.Top,
                contentPadding = PaddingValues(0.dp)
            ) {
                // Only the suggestions fade in and out, over 300 ms. The text input below them
                // stays on screen whatever suggestionsVisible is.
                AnimatedVisibility(
                    visible = state.suggestionsVisible,
                    enter = fadeIn(tween(300)),
                    exit = fadeOut(tween(300))
                ) {
                    DigitalAgentSuggestion(state, onActionHandler)
                }
                DigitalAgentTextInput(state, onActionHandler)
            }
        },
        content = { contentPadding, stellaScrollState ->
            val scope = rememberCoroutineScope()
            val listState = rememberLazyListState()

            LaunchedEffect(state.hasPendingConfirmation, state.items.size) {
                // The guard is needed because lastIndex is -1 for an empty list. The effect is
                // keyed on both the item count and hasPendingConfirmation, so a change in the
                // confirmation flag scrolls to the end again even when the count stays the same.
                if (state.items.isNotEmpty()) {
                    scope.launch { listState.animateScrollToItem(state.items.lastIndex) }
                }
            }

            StellaLazyColumn(
                modifier = Modifier.testTag("RenbeTec_content_layout"),
                innerPadding = contentPadding,
                stellaScrollState = stellaScrollState,
                verticalArrangement = Arrangement.spacedBy(Theme.dimens.itemSpacing)
            ) {
                buildLazyColumn(state, onActionHandler)
            }
            AnimatedVisibility(
                visible = state.menuItemsVisible,
                enter = fadeIn(tween(300)),
                exit = fadeOut(tween(300))
            ) {
                // The menu is placed in the same content slot after the list and gets the same
                // contentPadding. Its events go through onActionHandler rather than
                // onMenuItemClick.
                DigitalAgentMenu(contentPadding, state.menuItems, onActionHandler)
            }
        }
    )
}

/**
 * The warning row does not replace anything; it is added before whichever rows the following
 * branch emits.
 */
private fun LazyListScope.buildLazyColumn(
    state: DigitalAgentState,
    onActionHandler: (ChatEvent) -> Unit
) {
    if (state.maxQueriesReached) {
        item { DigitalAgentWarning(onActionHandler) }
    }

    when {
        // The branches are checked in order and only one runs. If conversationLoading and
        // greetingVisible are both true, only the loading row appears, preceded by the warning row
        // when maxQueriesReached is set. The conversation items show only when neither flag is
        // set.
        state.conversationLoading -> item(content = DigitalAgentScreenLambdas.loadingItem)

        state.greetingVisible -> item { DigitalAgentGreeting(state.userName, onActionHandler) }

        else -> items(state.items) { item ->
            DigitalAgentItemProvider.Provider(item, onActionHandler)
        }
    }
}
