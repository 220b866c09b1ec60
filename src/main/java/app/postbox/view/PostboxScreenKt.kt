package app.postbox.view

import androidx.compose.animation.A
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.m
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.p
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaExtendedTopBar
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBarButton
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import opensource.event.OpenSourceEvent
import postbox.LoadState
import postbox.MarkAction
import postbox.PostboxPlaceholder
import postbox.PostboxState
import resources.R
import stella.StellaScaffold
import stella.content.StellaLazyColumn
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * This screen keeps no state of its own. Everything shown comes from state and showFilters, and
 * every user action is sent as an OpenSourceEvent through onActionHandler.
 */
@Composable
fun PostboxScreen(
    state: PostboxState,
    showFilters: Boolean,
    onActionHandler: (OpenSourceEvent) -> Unit
) {
    // Both top bars sit in the same slot and are switched by isEditMode. While the fade runs, both
    // can be on screen for a moment.
    StellaScaffold(
        modifier = Modifier.semantics { testTagsAsResourceId = true },
        topBar = { stellaScrollState ->
            AnimatedVisibility(
                visible = !state.isEditMode,
                enter = fadeIn() + m(),
                exit = fadeOut() + A()
            ) {
                StellaExtendedTopBar(
                    stellaScrollState,
                    PostboxScreenComposables.instance.getExtendedTopBarLambda(),
                    {
                        StellaTopBarBackButton(
                            action = { onActionHandler(OpenSourceEvent.OnToolbarNavigateBack) }
                        )
                    },
                    {
                        if (state.showToolbarAction) {
                            StellaTopBarButton(
                                R.drawable.ic_toolbar_action,
                                action = { onActionHandler(OpenSourceEvent.OnToolbarActionClick) }
                            )
                        }
                    },
                    {
                        // The filter row needs both a successful load and showFilters. It stays
                        // hidden while loading or after an error, even if showFilters is true.
                        if (state.loadingState is LoadState.Success && showFilters) {
                            PostboxFilterRow(state.filters, onActionHandler)
                        }
                    }
                )
            }
            AnimatedVisibility(
                visible = state.isEditMode,
                enter = fadeIn() + m(),
                exit = fadeOut() + A()
            ) {
                StellaTopBar(
                    stellaScrollState,
                    navigationIcon = {
                        Button(
                            modifier = Modifier.padding(horizontal = Theme.dimens.topBarButtonPadding),
                            label = stringResource(R.string.edit_mode_navigation),
                            textStyle = ButtonTypes.get(),
                            buttonColors = ButtonColors.topBar(),
                            action = { onActionHandler(OpenSourceEvent.OnEditModeNavigationClick) },
                        )
                    },
                    actions = {
                        Button(
                            modifier = Modifier.padding(horizontal = Theme.dimens.topBarButtonPadding),
                            label = stringResource(R.string.edit_mode_action),
                            textStyle = ButtonTypes.get(),
                            buttonColors = ButtonColors.topBar(),
                            action = { onActionHandler(OpenSourceEvent.OnEditModeActionClick) },
                        )
                    },
                )
            }
        },
        bottomBar = { stellaScrollState ->
            if (state.isEditMode) {
                // Unlike the top bars, the bottom bar is not animated. It appears and disappears
                // as soon as isEditMode changes.
                StellaBottomBar(
                    scrollState = stellaScrollState
                ) {
                    Button(
                        modifier = Modifier.h(),
                        label = if (state.markType is MarkAction.MarkAsRead) {
                            stringResource(R.string.mark_as_read)
                        } else {
                            stringResource(R.string.mark_as_unread)
                        },
                        textStyle = ButtonTypes.get(),
                        isLoading = state.isMarkLoading,
                        enabled = state.isMarkEnabled,
                        buttonColors = ButtonColors.bottomBar(),
                        action = {
                            onActionHandler(OpenSourceEvent.OnMarkClick)
                        },
                    )
                }
            }
        },
        content = { innerPadding, stellaScrollState ->
            StellaLazyColumn(
                contentPadding = innerPadding,
                scrollState = stellaScrollState
            ) {
                // Exactly one branch fills the list. Loading and Error each add a single item
                // instead of the documents.
                when (state.loadingState) {
                    is LoadState.Loading -> {
                        item(content = PostboxScreenComposables.instance.getItemLambda())
                    }

                    is LoadState.Success -> {
                        // A single entry shows the empty documents view instead of the list
                        if (state.items.size == 1) {
                            addEmptyDocumentsView(this, onActionHandler)
                        } else {
                            val items = state.items
                            itemsIndexed(items) { index, item ->
                                if (item is PostboxPlaceholder && index > 0) {
                                    Spacer(modifier = Modifier.p(Theme.dimens.sectionSpacing))
                                }
                                // Rows get isEditMode, so switching modes re-renders every row.
                                PostboxItemProvider.provider(item, state.isEditMode, onActionHandler)
                            }
                        }
                    }

                    is LoadState.Error -> {
                        item {
                            ErrorView(onActionHandler)
                        }
                    }
                }
            }
        }
    )
}
