/*
 * Draws the postbox screen from one PostboxState snapshot and passes each tap shown here up to
 * onActionHandler as an OpenSourceEvent, so the screen holds no state of its own. The top bar
 * switches between an extended browsing bar and a compact edit bar, based on state.isEditMode. The
 * mark button in the bottom bar appears only in edit mode. The list body is chosen by
 * state.loadingState. Both bars and the list get the same scaffold scroll state, so they respond
 * to the same scrolling.
 */
package app.postbox.view

import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.expandVertically
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
 * showFilters only adds a condition to a successful load. The filter row stays hidden while
 * loading or on error, even when showFilters is true.
 */
@Composable
fun PostboxScreen(
    state: PostboxState,
    showFilters: Boolean,
    onActionHandler: (OpenSourceEvent) -> Unit
) {
    // Setting testTagsAsResourceId exposes Compose test tags as resource ids in the accessibility
    // tree, so UI automation tools can find these nodes.
    StellaScaffold(
        modifier = Modifier.semantics { testTagsAsResourceId = true },
        topBarSlot = { stellaScrollState ->
            AnimatedVisibility(
                visible = !state.isEditMode,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {
                // This block and the next use opposite isEditMode conditions, so one bar fades and
                // expands in while the other fades and shrinks out. The arguments are positional,
                // so their order must match StellaExtendedTopBar's parameters.
                StellaExtendedTopBar(
                    stellaScrollState,
                    PostboxScreenComposables.topBarLambda,
                    {
                        StellaTopBarBackButton(
                            onClick = { onActionHandler(OpenSourceEvent.OnToolbarNavigateBack) }
                        )
                    },
                    {
                        // The edit action is composed only when state.showEditButton is true.
                        // Otherwise the actions slot stays empty.
                        if (state.showEditButton) {
                            StellaTopBarButton(
                                R.drawable.ic_toolbar_action,
                                onClick = { onActionHandler(OpenSourceEvent.OnEditClick) }
                            )
                        }
                    },
                    {
                        // Filters need both a Success load state and showFilters. A Loading or
                        // Error state hides them regardless of the flag.
                        if (state.loadingState is LoadState.Success && showFilters) {
                            FiltersView(state.filters, onActionHandler)
                        }
                    }
                )
            }
            AnimatedVisibility(
                visible = state.isEditMode,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {
                // In the edit bar the navigation slot holds the select-all button instead of a
                // back button. Edit mode is left through the done action here.
                StellaTopBar(
                    stellaScrollState,
                    navigationIcon = {
                        Button(
                            modifier = Modifier.padding(horizontal = Theme.dimens.topBarButtonPadding),
                            text = stringResource(R.string.edit_mode_navigation),
                            buttonType = ButtonTypes.compact,
                            color = ButtonColors.subtle,
                            onClick = { onActionHandler(OpenSourceEvent.OnSelectAllClick) },
                        )
                    },
                    actions = {
                        Button(
                            modifier = Modifier.padding(horizontal = Theme.dimens.topBarButtonPadding),
                            text = stringResource(R.string.edit_mode_action),
                            buttonType = ButtonTypes.compact,
                            color = ButtonColors.subtle,
                            onClick = { onActionHandler(OpenSourceEvent.OnEditDoneClick) },
                        )
                    },
                )
            }
        },
        bottomBarSlot = { stellaScrollState ->
            if (state.isEditMode) {
                // Unlike the top bars, the bottom bar has no animation. It is simply composed or
                // dropped as isEditMode changes.
                StellaBottomBar(
                    stellaScrollState = stellaScrollState
                ) {
                    // The label follows markType: MarkAsRead shows mark_as_read, and any other
                    // MarkAction shows mark_as_unread. Loading and enabled come from separate
                    // state flags.
                    Button(
                        modifier = Modifier.fillMaxWidth(),
                        text = if (state.markType is MarkAction.MarkAsRead) {
                            stringResource(R.string.mark_as_read)
                        } else {
                            stringResource(R.string.mark_as_unread)
                        },
                        buttonType = ButtonTypes.medium,
                        loading = state.isMarkLoading,
                        enabled = state.isMarkEnabled,
                        color = ButtonColors.primary,
                        onClick = {
                            onActionHandler(OpenSourceEvent.OnMarkClick)
                        },
                    )
                }
            }
        },
        content = { innerPadding, stellaScrollState ->
            StellaLazyColumn(
                innerPadding = innerPadding,
                stellaScrollState = stellaScrollState
            ) {
                // Each LoadState case fills the same lazy column, so loading, empty, list and
                // error content all scroll under the shared bars.
                when (state.loadingState) {
                    is LoadState.Loading -> {
                        // While loading, the column holds exactly one item, built from the shared
                        // itemLambda.
                        item(content = PostboxScreenComposables.itemLambda)
                    }

                    is LoadState.Success -> {
                        // A single entry shows the empty documents view instead of the list
                        if (state.items.size == 1) {
                            emptyDocumentsView(onActionHandler)
                        } else {
                            val items = state.items
                            // A placeholder gets a section spacer above it unless it sits at index
                            // 0, so the list never opens with a gap. For example, [placeholder,
                            // doc, placeholder] gets one spacer, before index 2.
                            itemsIndexed(items) { index, item ->
                                if (item is PostboxPlaceholder && index > 0) {
                                    Spacer(modifier = Modifier.height(Theme.dimens.sectionSpacing))
                                }
                                // The row content for each item is delegated to the provider,
                                // together with the current edit mode and the event handler.
                                PostboxItemProvider.Provider(item, state.isEditMode, onActionHandler)
                            }
                        }
                    }

                    is LoadState.Error -> {
                        // On error the column holds a single ErrorView item, which gets the
                        // handler so it can send its own events.
                        item {
                            ErrorView(onActionHandler)
                        }
                    }
                }
            }
        }
    )
}
