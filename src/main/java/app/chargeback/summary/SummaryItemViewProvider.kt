/*
 * Turns each summary list model into its row composable. Provider checks the model's type and
 * calls one of four entry points in SummaryItemViewProvider2, each a thin wrapper over a private
 * view. The header gets unpacked fields plus outer padding, and label rows get the click callback.
 * Text and entry rows are drawn inside MultipartCardComposeView using the model's group position.
 */
package app.chargeback.summary

import adapter.ListItem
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
import app.text3.resolveComposable
import chargeback.ui.yesno.ChargebackHeader
import com.solvevia.banking.api.core.model.common.Amount
import listitems.ListItem
import listitems.SectionDivider
import summary.SummaryEntryItemModel
import summary.SummaryHeaderItemModel
import summary.SummaryLabelItemModel
import summary.SummaryLabelType
import summary.SummaryTextItemModel
import ui2.Dimens
import ui2.Theme

object SummaryItemViewProvider {
    @Composable
    fun Provider(item: ListItem, contentPadding: PaddingValues, onLabelClicked: (SummaryLabelType) -> Unit) {
        // Any ListItem that is not one of these four models throws IllegalStateException("Invalid
        // type") during composition, so the list must hold only these types.
        when (item) {
            is SummaryHeaderItemModel -> SummaryItemViewProvider2.showHeaderItem(
                contentPadding, item.amount, item.description, item.currentStep, item.stepCount
            )
            is SummaryLabelItemModel -> SummaryItemViewProvider2.showLabelItem(item, onLabelClicked)
            is SummaryEntryItemModel -> SummaryItemViewProvider2.showEntryItem(item)
            is SummaryTextItemModel -> SummaryItemViewProvider2.showTextItem(item)
            else -> error("Invalid type")
        }
    }
}

object SummaryItemViewProvider2 {

    @Composable
    fun showEntryItem(
        item: SummaryEntryItemModel
    ) = SummaryEntryItemView(item)

    /**
     * The header takes the model's fields one by one rather than the model itself.
     */
    @Composable
    fun showHeaderItem(
        paddingValues: PaddingValues,
        totalAmount: Amount,
        description: String,
        currentStep: Int,
        stepCount: Int
    ) = SummaryHeaderItemView(
        paddingValues = paddingValues,
        totalAmount = totalAmount,
        description = description,
        currentStep = currentStep,
        stepCount = stepCount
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
    // The card uses groupPosition to place this row within a group of rows.
    MultipartCardComposeView(groupPosition = item.groupPosition) {
        // Shows the content full width in the secondary text color, with the standard horizontal
        // and vertical content padding.
        Text(
            text = item.content,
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
    description: String,
    currentStep: Int,
    stepCount: Int
) {
    // Padding from the screen goes outside the header, and noPadding = true turns off the header's
    // own padding.
    val modifier = Modifier
        .padding(paddingValues)
        .testTag("ChargebackSummaryScreen_header_container")
    // The summary is a step of the flow, so the shared chargeback header shows the step bar.
    ChargebackHeader(
        amount = totalAmount,
        description = description,
        modifier = modifier,
        noPadding = true,
        currentStep = currentStep,
        stepCount = stepCount
    )
}

@Composable
private fun SummaryLabelItemView(
    item: SummaryLabelItemModel,
    onClickAction: (type: SummaryLabelType) -> Unit
) {
    // The label's title comes from the string resource tied to its type.
    val text = stringResource(item.summaryLabelType.labelResId)
    // There is no bottom padding, and the large top gap marks the start of a new section.
    val modifier = Modifier.padding(
        start = Theme.spacing.medium,
        top = Theme.spacing.large,
        end = Theme.spacing.medium
    )
    // Tapping the icon sends this row's label type back through onLabelClicked to the screen's
    // caller.
    SectionDivider(
        text = text,
        modifier = modifier,
        iconRes = item.actionIcon,
        onIconClick = { onClickAction(item.summaryLabelType) }
    )
}

@Composable
private fun SummaryEntryItemView(item: SummaryEntryItemModel) {
    MultipartCardComposeView(groupPosition = item.groupPosition) {
        // A label resource id of 0 means the plain label text is used instead
        val label = if (item.labelResId != 0) stringResource(item.labelResId) else item.label
        // The content is resolved inside composition, so it can read resources.
        val value = item.content.resolveComposable()
        // A null iconResId gives no badge, and otherwise the resource is drawn as the row's badge.
        val icon = item.iconResId?.let { painterResource(it) }
        ListItem(
            value = value,
            overlineText = label,
            badge = icon
        )
    }
}
