package app.chargeback.summary

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.card2.MultipartCardComposeView
import com.solvevia.banking.api.core.model.common.Amount
import chargeback.ui.yesno.ChargebackHeader
import listitems.ListItemText
import listitems.SectionDivider
import summary.SummaryEntryItemModel
import summary.SummaryLabelItemModel
import summary.SummaryLabelType
import summary.SummaryTextItemModel
import text.resolveComposable
import ui2.Dimens
import ui2.Theme

/**
 * Entry points for the chargeback summary rows; each function only forwards its arguments to the
 * private view for that row type.
 */
object SummaryItemViewProvider2 {

    @Composable
    fun showEntryItem(
        item: SummaryEntryItemModel
    ) = SummaryEntryItemView(item)

    @Composable
    fun showHeaderItem(
        paddingValues: PaddingValues,
        totalAmount: Amount,
        displayMode: String,
        summaryTitleResId: Int,
        summarySubtitleResId: Int
    ) = SummaryHeaderItemView(
        paddingValues = paddingValues,
        totalAmount = totalAmount,
        displayMode = displayMode,
        summaryTitleResId = summaryTitleResId,
        summarySubtitleResId = summarySubtitleResId
    )

    @Composable
    fun showLabelItem(
        item: SummaryLabelItemModel,
        onClickAction: (type: SummaryLabelType) -> Unit
    ) = SummaryLabelItemView(
        item = item,
        onClickAction = onClickAction
    )

    @Composable
    fun showTextItem(
        item: SummaryTextItemModel
    ) = SummaryTextItemView(item)
}

@Composable
private fun SummaryTextItemView(item: SummaryTextItemModel) {
    MultipartCardComposeView(groupPosition = item.groupPosition) {
        Text(
            text = item.text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = Dimens.contentPaddingHorizontal,
                    vertical = Dimens.contentPaddingVertical
                ),
            color = Theme.colors.textSecondary
        )
    }
}

@Composable
private fun SummaryHeaderItemView(
    paddingValues: PaddingValues,
    totalAmount: Amount,
    displayMode: String,
    summaryTitleResId: Int,
    summarySubtitleResId: Int
) {
    val modifier = Modifier
        .padding(paddingValues)
        .testTag("ChargebackSummaryScreen_header_container")
    // isSummary is always true here, so the shared chargeback header is drawn in its summary form.
    ChargebackHeader(
        amount = totalAmount,
        displayMode = displayMode,
        modifier = modifier,
        isSummary = true,
        titleResId = summaryTitleResId,
        subtitleResId = summarySubtitleResId
    )
}

@Composable
private fun SummaryLabelItemView(
    item: SummaryLabelItemModel,
    onClickAction: (type: SummaryLabelType) -> Unit
) {
    // The label comes from the item's type, not from the item, so all items of one type show the
    // same text.
    val text = stringResource(item.type.labelResId)
    val iconResId = item.iconResId
    // Only start, top and end are padded, so the divider sits close to the content below it.
    val modifier = Modifier.padding(
        start = Theme.spacing.medium,
        top = Theme.spacing.large,
        end = Theme.spacing.medium
    )
    SectionDivider(
        text = text,
        modifier = modifier,
        iconResId = iconResId,
        onClick = { onClickAction(item.type) }
    )
}

@Composable
private fun SummaryEntryItemView(item: SummaryEntryItemModel) {
    // groupPosition is passed on so the card can be shaped by the entry's place within its group.
    MultipartCardComposeView(groupPosition = item.groupPosition) {
        // A label resource id of 0 means the plain label text is used instead
        val label = if (item.labelResId != 0) stringResource(item.labelResId) else item.label
        val value = resolveComposable(item.value)
        // A null iconResId gives a null painter, and the row is drawn without an icon.
        val icon = item.iconResId?.let { painterResource(it) }
        ListItemText(
            text = value,
            label = label,
            icon = icon
        )
    }
}
