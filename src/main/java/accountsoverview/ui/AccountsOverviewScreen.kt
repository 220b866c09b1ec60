/*
 * Renders the accounts overview from an AccountsOverviewUiState and forwards each tap, refresh and
 * drag to the caller as an OverviewAction or GroupDragEvent through onAction. In normal mode the
 * list shows the total balance, banners and messages, with pull-to-refresh. Edit mode, driven by
 * state.isEditMode, hides those informational rows, swaps the top bar to close and done buttons,
 * turns off pull-to-refresh, and enables dragging plus a trailing new group drop slot. The reorder
 * callbacks report moves and record in local isOverNewGroup whether an account hovers that slot.
 * An account's onDragStopped then reads and clears that flag to emit DropIntoNewGroup.
 */
package accountsoverview.ui

import accounts.overview.components.AccountsOverviewBannerGroup
import accounts.overview.components.AccountsOverviewGroupHeader
import accounts.overview.components.AccountsOverviewListItem
import accounts.overview.components.AccountsOverviewNewGroup
import accounts.overview.components.AccountsOverviewSasMessage
import accounts.overview.components.AccountsOverviewSeizureMessage
import accounts.overview.components.AccountsOverviewTotalBalance
import accounts.overview.components.AccountsOverviewTotalBalanceLoading
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.accounts.overview2.AccountsOverviewUiState
import app.accounts.overview2.OverviewAction
import app.accounts.overview2.OverviewClickAction
import app.accounts.overview2.OverviewItem
import app.accounts.overview2.GroupDragEvent
import app.accounts.overview2.OverviewItem.AccountListItem.AccountListItemFactory.isAccountItem
import app.accounts.overview2.OverviewItem.GroupHeaderItem.GroupHeaderItemFactory.isGroupItem
import app.text3.resolveComposable
import app.theme.Theme
import app.theme.close
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarButton
import app.uilibrary.stellatopbar.StellaTopBarTitle
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.solvevia.banking.uilibrary.compose.util.conditional
import app.illustration.NoAvailableItemsView
import reorderable.ReorderableItem
import reorderable.rememberReorderableLazyListState
import resources.R
import resources.ResourceIds
import shimmer2.ShimmerGroup
import stella.StellaScaffold
import stella.StellaScrollState
import stella.content.StellaLazyColumn

/**
 * Opt-in is required because rememberPullToRefreshState, pullToRefresh and PullToRefreshDefaults
 * are experimental Material3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountsOverviewScreen(
    state: AccountsOverviewUiState,
    onAction: (OverviewAction) -> Unit,
) {
    // The top bar only gets buttons in edit mode: the close icon ends personalization with
    // shouldSaveChanges = false, and the done icon ends it with shouldSaveChanges = true. Outside
    // edit mode both slots stay empty.
    StellaScaffold(
        modifier = Modifier.testTag("AccountsOverview_screen_stellaScaffold"),
        topBar = {
            StellaTopBar(
                stellaScrollState = it,
                navigationIcon = {
                    if (state.isEditMode) StellaTopBarButton(
                        icon = Theme.icons.close.drawableId,
                        onClick = { onAction(OverviewAction.ClosePersonalization(shouldSaveChanges = false)) },
                    )
                },
                title = {
                    StellaTopBarTitle(
                        titleRes = if (state.isEditMode) {
                            // Edit mode shows the personalization title, and normal mode shows the
                            // overview title.
                            ResourceIds.PERSONALIZATION_TITLE
                        } else {
                            ResourceIds.ACCOUNTS_OVERVIEW_TITLE
                        },
                    )
                },
                actions = {
                    if (state.isEditMode) StellaTopBarButton(
                        icon = R.drawable.icon_done,
                        onClick = { onAction(OverviewAction.ClosePersonalization(shouldSaveChanges = true)) },
                    )
                },
            )
        },
    ) { paddingValues, scrollState ->
        val pullToRefreshState = rememberPullToRefreshState()
        // The pullToRefresh modifier is attached only outside edit mode, so a vertical drag while
        // reordering is not taken as a refresh gesture.
        Box(
            modifier = Modifier.conditional(!state.isEditMode) {
                pullToRefresh(
                    isRefreshing = state.isRefreshing,
                    state = pullToRefreshState,
                    onRefresh = { onAction(OverviewAction.Refresh) },
                )
            },
        ) {
            // Read once here so that onMove and both kinds of drag handle share the same haptic
            // feedback instance.
            val haptic = LocalHapticFeedback.current
            // Drag state shared by three places: canDrop sets and clears it, the account's
            // onDragStopped reads and resets it, and the new group slot uses it for its
            // background. Because it is remembered state, changing it recomposes that slot.
            var isOverNewGroup by remember { mutableStateOf(false) }
            // The reorder state and StellaLazyColumn must use the same LazyListState, so the item
            // indices and keys that the drag callbacks see match the rendered list.
            val listState = scrollState.lazyListState
            // onMove runs for each swap during a drag, and canDrop decides whether the dragged
            // item may take a target position. Both receive the item keys set on the items below.
            val reorderState = rememberReorderableLazyListState(
                listState,
                paddingValues,
                onMove = { from, to ->
                    val key = from.key
                    val delta = to.index - from.index
                    if (key is String &&
                        (key.isAccountItem() || key.isGroupItem()) &&
                        !isNewGroupKey(to.key)
                    ) {
                        // Only account and group header keys are reported, and dragging over the
                        // new group slot never produces a move. The delta is signed, for example
                        // dragging from index 5 to index 3 sends -2.
                        onAction(GroupDragEvent.OnMoveItem(key, delta))
                    }
                    if (isSameItemType(from.key, to.key)) {
                        // A tick plays only when the swap is between items of the same kind, such
                        // as an account passing another account. An account passing a group header
                        // gives no tick.
                        haptic.performHapticFeedback(HapticFeedbackType.SegmentFrequentTick)
                    }
                },
                canDrop = { draggingKey, targetKey, index ->
                    // Remember whether an account is currently dragged over the new group slot
                    if (isAccountOverNewGroup(draggingKey, targetKey)) {
                        // The state is only written when its value actually changes, because
                        // canDrop is called repeatedly while the drag moves.
                        if (!isOverNewGroup) {
                            isOverNewGroup = true
                        }
                    } else if (isOverNewGroup) {
                        // Any target other than the new group slot clears the flag, so moving back
                        // into the list removes the highlight and cancels a pending drop.
                        isOverNewGroup = false
                    }
                    // Accounts may not be dropped at the position of the first visible group header
                    !draggingKey.isAccountItem() || !isFirstGroupHeaderIndex(index, scrollState)
                },
            )

            // Row order is total balance, banners, seizure message, account and group rows,
            // personalization button, SAS message, and finally the new group slot. The new group
            // slot is last, so it only appears as a drop target below every account.
            StellaLazyColumn(
                modifier = Modifier.testTag("AccountsOverview_content_stellaLazyColumn"),
                padding = paddingValues,
                scrollState = scrollState,
                contentPadding = PaddingValues(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // This row is always present. A null totalBalanceItem shows the loading
                // placeholder instead, and that placeholder is not wrapped in AnimatedVisibility,
                // so it stays visible in edit mode.
                item {
                    state.totalBalanceItem?.let { balance ->
                        AnimatedVisibility(
                            visible = !state.isEditMode,
                            enter = slideInVertically(),
                            exit = slideOutVertically(),
                        ) {
                            // clickable comes before padding in the chain, so the padded area
                            // around the balance also responds to taps.
                            AccountsOverviewTotalBalance(
                                modifier = Modifier
                                    .clickable { onAction(OverviewClickAction.OnClickTotalBalance) }
                                    .padding(
                                        start = Theme.dimens.default,
                                        top = Theme.dimens.default,
                                        end = Theme.dimens.default,
                                    ),
                                amount = balance.totalBalance,
                                info = balance.info.resolveComposable(),
                            )
                        }
                    } ?: run {
                        AccountsOverviewTotalBalanceLoading(
                            modifier = Modifier
                                .padding(Theme.dimens.default)
                                .testTag("AccountsOverview_balanceLoading_column"),
                        )
                    }
                }
                // The banner row exists only for a non-empty list. A tap forwards the banner's
                // message type, modal, link and personalization flag, while closing forwards the
                // banner itself.
                if (state.communicationBanners.isNotEmpty()) item {
                    AnimatedVisibility(
                        visible = !state.isEditMode,
                        enter = slideInVertically(),
                        exit = slideOutVertically(),
                    ) {
                        AccountsOverviewBannerGroup(
                            modifier = Modifier
                                .padding(
                                    start = Theme.dimens.default,
                                    end = Theme.dimens.default,
                                    bottom = Theme.dimens.small,
                                )
                                .testTag("AccountsOverview_communicationBanners_bannerGroup"),
                            banners = state.communicationBanners,
                            onClick = {
                                onAction(OverviewAction.OpenBanner(it.messageType, it.modal, it.urlLink, it.isPersonalized))
                            },
                            onCloseButtonClick = { onAction(OverviewAction.DismissBanner(it)) },
                        )
                    }
                }
                // The row is added only when a seizure message exists. It then fades and expands
                // from the top center as edit mode is left, and shrinks back when edit mode is
                // entered.
                state.seizureMessageItem?.let { message ->
                    item {
                        AnimatedVisibility(
                            visible = !state.isEditMode,
                            enter = fadeIn() + expandIn(expandFrom = Alignment.TopCenter),
                            exit = shrinkOut(shrinkTowards = Alignment.TopCenter) + fadeOut(),
                        ) {
                            AccountsOverviewSeizureMessage(
                                modifier = Modifier.padding(
                                    horizontal = Theme.dimens.default,
                                    vertical = Theme.dimens.small,
                                ),
                                onMoreClicked = { onAction(message.action) },
                            )
                        }
                    }
                }

                // Each entry is keyed by its itemId. These keys are what onMove and canDrop
                // receive and classify with isAccountItem and isGroupItem, so they must be unique
                // and must not equal NEW_GROUP_ITEM_KEY.
                items(state.accountItems, key = { it.itemId }) { item ->
                    when (item) {
                        is OverviewItem.AccountListItem -> ReorderableItem(
                            reorderState,
                            key = item.itemId,
                            enabled = state.isEditMode,
                        ) {
                            // Accounts can be dragged only in edit mode. On release, if the last
                            // canDrop saw the account over the new group slot, the flag is cleared
                            // and DropIntoNewGroup carries this account; otherwise only the haptic
                            // plays.
                            AccountsOverviewListItem(
                                modifier = Modifier
                                    .draggableHandle(
                                        enabled = state.isEditMode,
                                        onDragStarted = {
                                            haptic.performHapticFeedback(HapticFeedbackType.GestureThresholdActivate)
                                        },
                                        onDragStopped = {
                                            haptic.performHapticFeedback(HapticFeedbackType.GestureEnd)
                                            if (isOverNewGroup) {
                                                // The flag is cleared before the action is sent, so
                                                // the slot's highlight turns off and the next drag
                                                // starts unset.
                                                isOverNewGroup = false
                                                onAction(GroupDragEvent.DropIntoNewGroup(item))
                                            }
                                        },
                                    )
                                    .padding(horizontal = Theme.dimens.default, vertical = Theme.dimens.small)
                                    .testTag("AccountsOverview_account_listItem"),
                                accountName = item.accountName.resolveComposable(),
                                overline = item.accountNumber,
                                accountBalance = item.accountBalance,
                                iconResId = item.accountIconResId,
                                badgeText = item.performance?.resolveComposable(),
                                badgeType = item.performanceType,
                                showTrailing = item.shouldShowSeizureProtectionLabel,
                                buttons = item.buttons,
                                isDisabled = !item.isVisible,
                                primaryAction = { onAction(item.primaryAction) },
                                longClickAction = { item.longClickAction?.let(onAction) },
                                onButtonAction = onAction,
                            )
                        }

                        is OverviewItem.GroupHeaderItem -> ReorderableItem(
                            reorderState,
                            key = item.itemId,
                        ) {
                            // The title is resolved once and reused for the rename action, so
                            // RenameGroup receives exactly the text shown in the header.
                            val title = item.title.resolveComposable()
                            // Header drags are bracketed by StartGroupDrag and StopGroupDrag
                            // around the OnMoveItem events sent from onMove. isCollapsed follows
                            // edit mode, so headers show collapsed while reordering.
                            AccountsOverviewGroupHeader(
                                modifier = Modifier.draggableHandle(
                                    enabled = state.isEditMode,
                                    onDragStarted = {
                                        haptic.performHapticFeedback(HapticFeedbackType.GestureThresholdActivate)
                                        onAction(GroupDragEvent.StartGroupDrag)
                                    },
                                    onDragStopped = {
                                        haptic.performHapticFeedback(HapticFeedbackType.GestureEnd)
                                        onAction(GroupDragEvent.StopGroupDrag)
                                    },
                                ),
                                title = title,
                                amount = item.groupAmount,
                                icon = item.chevronIconResId,
                                isCollapsed = state.isEditMode,
                                padding = PaddingValues(
                                    start = Theme.dimens.default,
                                    top = Theme.dimens.small,
                                    end = Theme.dimens.default,
                                ),
                                onClick = { onAction(OverviewClickAction.OnClickGroupHeader(item.groupId)) },
                                onRenameGroupButtonClick = { onAction(OverviewAction.RenameGroup(item.groupId, title)) },
                            )
                        }

                        is OverviewItem.ListLoadingItem -> ShimmerGroup(
                            modifier = Modifier
                                .padding(Theme.dimens.default)
                                .testTag("AccountsOverview_accountListLoading_shimmerGroup"),
                        )

                        is OverviewItem.NoAccountItem -> NoAvailableItemsView(
                            modifier = Modifier
                                .padding(Theme.dimens.default)
                                .testTag("AccountsOverview_noAccounts_noAvailableItemsView"),
                            titleRes = ResourceIds.NO_ACCOUNTS_TITLE,
                            messageRes = ResourceIds.NO_ACCOUNTS_MESSAGE,
                        )
                    }
                }

                // The size counts every list entry, including group headers and the loading or
                // no-account items. For example, one group header and one account give a size of
                // 2, so the button appears, while a lone NoAccountItem hides it.
                if (state.accountItems.size > 1
                    && !state.isEditMode
                ) {
                    item {
                        // Opening personalization is left to the caller, which is expected to
                        // switch state.isEditMode to true.
                        PersonalizationButton(onClick = { onAction(OverviewAction.OpenPersonalization) })
                    }
                }
                // Like the seizure message, this row is added only when a SAS message exists, and
                // it animates out in edit mode.
                state.sasMessage?.let { message ->
                    item {
                        AnimatedVisibility(
                            visible = !state.isEditMode,
                            enter = fadeIn() + expandIn(expandFrom = Alignment.TopCenter),
                            exit = shrinkOut(shrinkTowards = Alignment.TopCenter) + fadeOut(),
                        ) {
                            AccountsOverviewSasMessage(
                                modifier = Modifier.padding(
                                    horizontal = Theme.dimens.default,
                                    vertical = Theme.dimens.small,
                                ),
                                title = message.title,
                                message = message.message,
                                icon = message.image,
                                onClick = { onAction(message.action) },
                            )
                        }
                    }
                }
                // The drop slot exists only in edit mode under its fixed key, which isNewGroupKey
                // and isAccountOverNewGroup match. It is drawn with a background while an account
                // hovers over it.
                if (state.isEditMode) item(key = NEW_GROUP_ITEM_KEY) {
                    AccountsOverviewNewGroup(withBackground = isOverNewGroup)
                }
            }

            // The indicator is drawn over the column, at the top center and offset by the
            // scaffold's top padding, so it sits below the top bar. In edit mode no gesture is
            // attached, so it shows only when isRefreshing is true.
            PullToRefreshDefaults.Indicator(
                state = pullToRefreshState,
                isRefreshing = state.isRefreshing,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = paddingValues.calculateTopPadding()),
                containerColor = Theme.colors.surface,
                color = Theme.colors.accent,
            )
        }
    }
}

/**
 * A secondary medium button with the personalization label. The caller owns its visibility rules
 * and its click action.
 */
@Composable
private fun PersonalizationButton(
    onClick: () -> Unit,
) {
    Button(
        text = stringResource(ResourceIds.PERSONALIZATION),
        buttonType = ButtonTypes.medium,
        color = ButtonColors.secondary,
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = Theme.dimens.default, vertical = Theme.dimens.small)
            .testTag("AccountsOverview_personalizationButton_button"),
    )
}

/**
 * Returns true only for the exact string key of the new group slot. Any other key, including keys
 * that are not strings, gives false.
 */
private fun isNewGroupKey(key: Any): Boolean = key is String && key == NEW_GROUP_ITEM_KEY

/**
 * Returns true when both keys are account keys or both are group header keys. Mixed pairs, and
 * keys of any other row, give false.
 */
private fun isSameItemType(first: Any, second: Any): Boolean =
    (first.isAccountItem() && second.isAccountItem()) ||
        (first.isGroupItem() && second.isGroupItem())

// Compares the list index of the first visible group header with the given index
private fun isFirstGroupHeaderIndex(index: Int, scrollState: StellaScrollState): Boolean =
    scrollState.lazyListState.layoutInfo.visibleItemsInfo
        .firstOrNull { it.key.isGroupItem() }?.index == index

/**
 * Returns true only when an account, not a group header, is dragged onto the new group slot.
 * Headers therefore never set isOverNewGroup.
 */
private fun isAccountOverNewGroup(draggingKey: Any, targetKey: Any): Boolean =
    draggingKey.isAccountItem() && isNewGroupKey(targetKey)

/**
 * The key of the new group slot. It is also what isNewGroupKey compares against, so the slot and
 * the drag logic stay in step.
 */
private const val NEW_GROUP_ITEM_KEY = "new_group_item"
