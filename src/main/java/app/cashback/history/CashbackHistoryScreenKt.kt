/*
 * Renders the cashback history screen: a scaffold whose top bar menu button opens a help bottom
 * sheet, and a body chosen by the CashbackState subtype. Empty shows a fixed column with
 * placeholder totals, the info box and an error illustration. Content shows a lazy list built by
 * cashbackHistoryContent, which treats a null history as still loading and shows skeleton rows.
 * One saveable boolean holds the sheet's visibility and is shared by the top bar button, the
 * sheet's dismiss callback and some menu items. Menu choices become CashbackMenuAction values
 * passed up through onMenuAction.
 */
package app.cashback.history

import app.cashback2.CashbackMenuAction
import app.broker.format.AmountFormatter
import app.cashback.CashbackHelpItem
import app.cashback.CashbackHelpItems
import resources.product.CodeConstants
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cashback.Illustrations
import cashback.R
import coil3.compose.AsyncImage
import stella.content.StellaColumn
import stella.content.StellaLazyColumn
import header.SwipeableItem
import stella.content.component.StellaIllustration
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import app.cashback.menu.CashbackMenuBottomSheet
import ui.message.MessageBox
import ui.message.MessageBoxStyle
import cashback.CashbackHistoryItemUiModel
import cashback.CashbackHistoryUiModel
import cashback.CashbackState
import cashback.CashbackState.Content
import cashback.CashbackState.Empty
import app.ui.util.conditional
import stella.StellaScaffold
import shimmer.shimmerAnimation
import badge.Badge
import badge.BadgeColors
import badge.BadgeSizes
import app.text3.resolveComposable
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBarButton

@Composable
internal fun CashbackHistoryScreen(
    onToolbarNavigateBack: () -> Unit,
    state: CashbackState,
    onMenuAction: (CashbackMenuAction) -> Unit
) {
    // rememberSaveable keeps the open flag across recreation of the screen, so an open sheet stays
    // open after, for example, a rotation; it starts closed.
    val isBottomSheetOpened: MutableState<kotlin.Boolean> = androidx.compose.runtime.saveable.rememberSaveable { androidx.compose.runtime.mutableStateOf(false) }

    // The scroll state handed to topBar is also passed to the body, so the top bar and whichever
    // column is shown use the same scroll state.
    StellaScaffold(
        topBar = { stellaScrollState ->
            StellaTopBar(
                stellaScrollState = stellaScrollState,
                title = {
                    Text(
                        text = stringResource(R.string.CashbackTitle)
                    )
                },
                navigationIcon = {
                    StellaTopBarBackButton(
                        onClick = onToolbarNavigateBack
                    )
                },
                actions = {
                    StellaTopBarButton(
                        icon = Illustrations.menu,
                        onClick = {
                            isBottomSheetOpened.value = true
                        }
                    )
                }
            )
        }
    ) { innerPadding, stellaScrollState ->
        when (state) {
            is Empty -> {
                // The error body has a fixed number of children, so it uses the non-lazy column
                // with the same padding and scroll state as the list below.
                StellaColumn(
                    modifier = Modifier.testTag("Cashback_history_error_list"),
                    paddingValues = innerPadding,
                    stellaScrollState = stellaScrollState,
                    content = {
                        CashbackHistoryErrorContent()
                    }
                )
            }

            is Content -> {
                // The history may still be null here; cashbackHistoryContent draws skeleton rows
                // in that case rather than an empty list.
                StellaLazyColumn(
                    modifier = Modifier.testTag("Cashback_history_list"),
                    paddingValues = innerPadding,
                    stellaScrollState = stellaScrollState,
                    content = {
                        cashbackHistoryContent(
                            history = state.cashbackHistory
                        )
                    }
                )
            }
        }

        // The sheet sits after the when block, so it is composed in both states; whether it shows
        // depends only on the visible flag.
        CashbackMenuBottomSheet(
            cashbackMenuItems = CashbackHelpItems,
            onDissmiss = {
                isBottomSheetOpened.value = false
            },
            onMenuItem = {
                when (it) {
                    // FAQ and Documentation dispatch OpenLink without touching
                    // isBottomSheetOpened, so the sheet keeps its current visibility.
                    CashbackHelpItem.CashbackFaq -> {
                        onMenuAction(
                            CashbackMenuAction.OpenLink(CodeConstants.faqLink)
                        )
                    }
                    CashbackHelpItem.Documentation -> {
                        onMenuAction(
                            CashbackMenuAction.OpenLink(CodeConstants.documentationLink)
                        )
                    }
                    CashbackHelpItem.PrivacyPolicy -> {
                        // The flag is cleared before dispatching, so the sheet is already set to
                        // hide when the PDF preview action runs; the same order is used for
                        // TermsOfUse and Unregister.
                        isBottomSheetOpened.value = false

                        onMenuAction(
                            CashbackMenuAction.PreviewPdf(CodeConstants.privacyPolicyLink)
                        )
                    }
                    CashbackHelpItem.TermsOfUse -> {
                        isBottomSheetOpened.value = false

                        onMenuAction(
                            CashbackMenuAction.PreviewPdf(CodeConstants.termsOfUseLink)
                        )
                    }
                    CashbackHelpItem.Unregister -> {
                        isBottomSheetOpened.value = false

                        onMenuAction(
                            CashbackMenuAction.Unregister
                        )
                    }
                }
            },
            visible = isBottomSheetOpened.value
        )
    }
}

/**
 * Adds items in a fixed order: header, info box, optional warning, optional empty text, then the
 * pending section and the paid section. A null history gives placeholder totals, no warning, no
 * empty text and three skeleton rows.
 */
private fun LazyListScope.cashbackHistoryContent(
    history: CashbackHistoryUiModel?
) {
    item {
        // With a null history both totals fall back to AmountFormatter.placeholder(), the same
        // values the error body uses.
        CashbackHistoryHeader(
            paidUsedOffersTotal = (history?.paidTotal ?: AmountFormatter.placeholder()).resolveComposable(),
            unpaidUsedOffersTotal = (history?.toPayTotal ?: AmountFormatter.placeholder()).resolveComposable()
        )
    }

    item {
        CashbackHistoryInfo()
    }

    // negativeToPayTotal is read through a safe call, so the comparison with true treats a null
    // history as no warning.
    if (history?.negativeToPayTotal == true) {
        item {
            CashbackHistoryWarning()
        }
    }

    // Once the first condition is true, history is known to be non-null, so unpaidUsedOffers is
    // read without a safe call. The text appears only when both lists are empty, and then neither
    // section below adds rows.
    if (history?.paidUsedOffers?.isEmpty() == true &&
        history.unpaidUsedOffers.isEmpty()
    ) {
        item {
            Text(
                text = stringResource(R.string.CashbackHistoryEmpty)
            )
        }
    }

    // List(3) { null } yields three null entries; each becomes a row with no headline or amount, a
    // shimmer placeholder on the left and nothing on the right.
    if (history == null) {
        historyPaymentItems(
            list = List(3) { null }
        )
    } else {
        // The pending section is emitted first with isPending set to true, so its rows show the
        // to-pay amount instead of the paid amount.
        if (history.unpaidUsedOffers.isNotEmpty()) {
            item {
                Text(
                    text = stringResource(R.string.CashbackHistoryPendingTitle)
                )
            }

            historyPaymentItems(
                list = history.unpaidUsedOffers,
                isPending = true
            )
        }

        // The spacer is added whenever paid rows exist, even if no pending section precedes it.
        if (history.paidUsedOffers.isNotEmpty()) {
            item {
                Spacer(
                    modifier = Modifier.height(Theme.dimens.sectionSpacing)
                )
            }

            item {
                Text(
                    text = stringResource(R.string.CashbackHistoryPaidTitle)
                )
            }

            historyPaymentItems(
                list = history.paidUsedOffers
            )
        }
    }
}

/**
 * Turns a list into grouped ListItem rows; a null element is a loading row, and isPending only
 * chooses which amount the trailing content shows.
 */
private fun LazyListScope.historyPaymentItems(
    list: List<CashbackHistoryItemUiModel?>,
    isPending: Boolean = false
) {
    itemsIndexed(list) { index, item ->
        ListItem(
            modifier = Modifier.testTag("Cashback_history_item"),
            headlineText = item?.brandName,
            supportingText = item?.amount?.resolveComposable(),
            groupPosition = when {
                // The size check comes first so that a single row gets ONLY rather than FIRST. For
                // three rows the positions are FIRST, MIDDLE, LAST; for two rows they are FIRST,
                // LAST.
                list.size == 1 -> GroupPosition.ONLY
                index == 0 -> GroupPosition.FIRST
                index == list.lastIndex -> GroupPosition.LAST
                else -> GroupPosition.MIDDLE
            },
            trailingContent = {
                if (item != null) {
                    // Loading rows have no item, so their trailing slot stays empty.
                    HistoryPaymentItemRightContent(item = item, isPending = isPending)
                }
            },
            leadingContent = {
                HistoryPaymentItemLeftContent(item = item)
            },
            verticalAlignment = Alignment.Top
        )
    }
}

/**
 * Illustration with title and message, shown below the header and info box when the state is
 * Empty.
 */
@Composable
private fun ColumnScope.CashbackHistoryError() {
    StellaIllustration(
        icon = Illustrations.error,
        titleRes = R.string.CashbackHistoryErrorTitle,
        messageRes = R.string.CashbackHistoryErrorDescription
    )
}

/**
 * Repeats the top of the content list with placeholder totals, then shows the error illustration
 * in place of the rows.
 */
@Composable
private fun ColumnScope.CashbackHistoryErrorContent() {
    CashbackHistoryHeader(
        paidUsedOffersTotal = AmountFormatter.placeholder().resolveComposable(),
        unpaidUsedOffersTotal = AmountFormatter.placeholder().resolveComposable()
    )

    CashbackHistoryInfo()

    CashbackHistoryError()
}

@Composable
private fun CashbackHistoryHeader(
    paidUsedOffersTotal: String,
    unpaidUsedOffersTotal: String
) {
    // IntrinsicSize.Max sets the row height to that of the tallest card, and each card's
    // fillMaxHeight stretches it to that height, so both cards end up equally tall.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Max)
            .padding(bottom = Theme.dimens.sectionSpacing)
            .fillMaxWidth()
            .testTag("Cashback_history_header"),
        horizontalArrangement = Arrangement.spacedBy(Theme.dimens.itemSpacing)
    ) {
        // Only the paid card carries the extra label; the unpaid card shows just a headline and
        // its total.
        SwipeableItem(
            headline = stringResource(R.string.CashbackHistoryHeaderTitle),
            supporting = paidUsedOffersTotal,
            modifier = Modifier
                .fillMaxHeight()
                .background(color = Theme.colors.headerPaidBackground),
            label = stringResource(R.string.CashbackHistoryHeaderLabel)
        )


        SwipeableItem(
            headline = stringResource(R.string.CashbackHistoryHeaderSubtitle),
            supporting = unpaidUsedOffersTotal,
            modifier = Modifier
                .fillMaxHeight()
                .background(color = Theme.colors.headerUnpaidBackground)
        )

    }
}

@Composable
private fun CashbackHistoryInfo() {
    MessageBox(
        text = stringResource(R.string.CashbackHistoryInfoText),
        style = MessageBoxStyle.info,
        modifier = Modifier
            .padding(bottom = Theme.dimens.sectionSpacing)
            .testTag("Cashback_history_info")
    )
}

@Composable
private fun CashbackHistoryWarning() {
    MessageBox(
        text = stringResource(R.string.CashbackHistoryWarningText),
        style = MessageBoxStyle.warning,
        modifier = Modifier
            .padding(bottom = Theme.dimens.sectionSpacing)
            .testTag("Cashback_history_warning")
    )
}

/**
 * Two shimmering bars with title and subtitle placeholder widths stand in for the logo of a row
 * that has not loaded.
 */
@Composable
private fun CashbackHistoryPaymentLoading() {
    Column {
        Spacer(
            modifier = Modifier
                .padding(bottom = Theme.dimens.itemSpacing)
                .size(Theme.dimens.titlePlaceholderWidth, Theme.dimens.placeholderHeight)
                .clip(RoundedCornerShape(Theme.dimens.smallCornerRadius))
                .shimmerAnimation()
        )
        Spacer(
            modifier = Modifier
                .padding(bottom = Theme.dimens.itemSpacing)
                .size(Theme.dimens.subtitlePlaceholderWidth, Theme.dimens.placeholderHeight)
                .clip(RoundedCornerShape(Theme.dimens.smallCornerRadius))
                .shimmerAnimation()
        )
    }
}

/**
 * Used for both width and height of the logo, so the logo is a 32 by 32 dp square.
 */
private val LeftColumnWidth = 32.dp

@Composable
private fun HistoryPaymentItemRightContent(
    item: CashbackHistoryItemUiModel,
    isPending: Boolean
) {
    // Content is end-aligned: the amount or badge goes on top, and the date line goes below it.
    Column(
        horizontalAlignment = Alignment.End
    ) {
        // The item's own isPending flag is nullable and checked first, so a pending item shows the
        // badge even if it is also negative. The parameter isPending is a separate section flag
        // that only selects which amount to print.
        when {
            item.isPending == true -> {
                Badge(
                    text = stringResource(R.string.CashbackHistoryPending),
                    colors = BadgeColors.inactive,
                    sizes = BadgeSizes.small
                )
            }

            // A negative amount is plain text in the negative colour, with no badge background.
            item.isNegative -> {
                Text(
                    text = if (isPending) {
                        item.historyAmountToPay.resolveComposable()
                    } else {
                        item.historyAmountPaid.resolveComposable()
                    },
                    color = Theme.colors.negativeAmount,
                    style = Theme.typography.amount,
                    modifier = Modifier
                        .padding(horizontal = Theme.dimens.textSpacing)
                )
            }

            else -> {
                // Other amounts sit in a rounded box with the badge background; align(End) comes
                // from the enclosing Column's scope.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(Theme.dimens.smallCornerRadius))
                        .background(Theme.colors.badgeBackground)
                        .align(Alignment.End)
                ) {
                    Text(
                        text = if (isPending) {
                            item.historyAmountToPay.resolveComposable()
                        } else {
                            item.historyAmountPaid.resolveComposable()
                        },
                        color = Theme.colors.badgeText,
                        style = Theme.typography.amount,
                        modifier = Modifier
                            .padding(horizontal = Theme.dimens.textSpacing)
                    )
                }
            }
        }

        // The date line is always shown: the prefix string, one space, then usedAt as it is.
        Text(
            text = stringResource(R.string.CashbackHistoryAmountPrefix) + " " +
                    item.usedAt,
            color = Theme.colors.secondaryText,
            style = Theme.typography.caption,
            modifier = Modifier
                .padding(top = Theme.dimens.textSpacing)
        )
    }
}

@Composable
private fun HistoryPaymentItemLeftContent(
    item: CashbackHistoryItemUiModel?
) {
    // A null item is a skeleton row from the loading list.
    if (item == null) {
        CashbackHistoryPaymentLoading()
    } else {
        // Shimmer is shown until the logo has loaded or failed to load
        var isLoading by remember { mutableStateOf(true) }

        // isLoading becomes false on success or error, and never goes back to true within the same
        // remembered state.
        AsyncImage(
            model = item.imageMain,
            contentDescription = null,
            modifier = Modifier
                .size(LeftColumnWidth)
                .clip(RoundedCornerShape(Theme.dimens.logoCornerRadius))
                .conditional(!isLoading) {
                    // The two conditionals never apply together: shimmer is shown while loading,
                    // and the logo background only once loading has finished.
                    background(Theme.colors.logoBackground)
                }
                .conditional(isLoading) {
                    shimmerAnimation()
                },
            onSuccess = {
                isLoading = false
            },
            onError = {
                isLoading = false
            },
            contentScale = ContentScale.Crop
        )
    }
}
