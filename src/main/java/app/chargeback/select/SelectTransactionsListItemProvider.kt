package app.chargeback.select

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import compose.Keep2
import adapter.ListItem
import transaction.selection.SelectTransactionErrorItemModel
import transaction.selection.SelectTransactionItemModel
import transaction.selection.SelectTransactionsDividerItemModel
import transaction.selection.SelectTransactionsHeaderItemModel
import transaction.selection.SelectTransactionsPlaceholderItemModel
import transaction.selection.SelectTransactionsSeparatorItemModel
import transaction.selection.SelectTransactionsSpacerItemModel
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.card2.MultipartCardComposeView
import com.solvevia.banking.api.core.model.common.Amount
import components.SelectTransactionsHeader
import components.SelectionErrorMessage
import formatting.formatAmount
import formatting.formattedDE
import ui.listitem.GroupPosition
import listitems.CheckableListItem
import model.SelectableTransactionItem
import resources.TeldeRelStrings
import states.EmptyStateView
import states.ErrorStateView
import ui2.Dimens
import ui2.Theme

@Keep2
object SelectTransactionsListItemProvider {

    /**
     * Only the spacer branch reads index; other items ignore it, so the default of 0 is fine for
     * them.
     */
    @Composable
    fun renderListItem(
        item: ListItem,
        contentPadding: PaddingValues,
        index: Int = 0,
        onCheckChanged: (SelectTransactionItemModel, Boolean) -> Unit,
    ) {
        // Any ListItem type not matched here throws IllegalStateException, so a new item model
        // needs its own branch first. For transaction rows, the check callback is wrapped so the
        // caller gets the item along with the new checked state.
        when (item) {
            is SelectTransactionsHeaderItemModel -> headerItemView(
                contentPadding = contentPadding,
                amount = item.amount,
                currentStep = item.currentStep,
                stepCount = item.stepCount,
                description = item.description,
                showProgressBar = item.showProgressBar,
            )
            is SelectTransactionsSpacerItemModel -> countItemViewPublic(index = index)
            is SelectTransactionsSeparatorItemModel -> loadingItemView()
            is SelectTransactionsPlaceholderItemModel -> emptyItemViewPublic()
            is SelectTransactionErrorItemModel -> errorItemViewPublic()
            is SelectTransactionsDividerItemModel -> selectionErrorItemViewPublic()
            is SelectTransactionItemModel -> transactionItemViewPublic(
                item,
            ) { onCheckChanged(item, it) }
            else -> throw IllegalStateException("Invalid type")
        }
    }
}

/**
 * The public functions below only forward to private views with the same arguments, so any change
 * in how an item looks belongs in the private function.
 */
@Composable
fun headerItemView(
    padding: PaddingValues,
    amount: Amount,
    description: String,
    selectedCount: Int,
    totalCount: Int,
    isError: Boolean
) {
    headerItemViewContent(padding, amount, description, selectedCount, totalCount, isError)
}

@Composable
fun loadingItemView() {
    loadingItemViewContent()
}

@Composable
fun transactionItemViewPublic(model: SelectableTransactionItem, onCheckedChange: (Boolean) -> Unit) {
    transactionItemView(model, onCheckedChange)
}

@Composable
fun selectionErrorItemViewPublic() {
    selectionErrorItemView()
}

@Composable
fun countItemViewPublic(count: Int) {
    countItemView(count)
}

@Composable
fun emptyItemViewPublic() {
    emptyItemView()
}

@Composable
fun errorItemViewPublic() {
    errorItemView()
}

@Composable
private fun transactionItemView(model: SelectableTransactionItem, onCheckedChange: (Boolean) -> Unit) {
    CheckableListItem(
        modifier = Modifier.fillMaxWidth(),
        selected = model.isSelected,
        isError = model.hasError,
        groupPosition = model.groupPosition,
        onCheckedChange = onCheckedChange
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth().padding(vertical = Theme.dimens.defaultSpacing)
        ) {
            // The amount keeps its natural width, while the description and subtitle fill the
            // space to its left and are cut with an ellipsis, so a long text never pushes the
            // amount off the row.
            val (descriptionRef, amountRef, subtitleRef) = createRefs()

            Text(
                modifier = Modifier.constrainAs(descriptionRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start, margin = Dimens.contentStartSpacing)
                    // Ending at the amount's start with fillToConstraints makes this width equal
                    // to whatever the amount leaves over, minus the spacing.
                    end.linkTo(amountRef.start, margin = Dimens.defaultSpacing)
                    width = Dimension.fillToConstraints
                },
                text = model.transaction.description,
                style = Theme.typography.body,
                color = Theme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Text(
                modifier = Modifier.constrainAs(amountRef) {
                    top.linkTo(parent.top)
                    // Only top and end are set, so the amount measures to its formatted content.
                    end.linkTo(parent.end, margin = Dimens.defaultSpacing)
                },
                text = formatAmount(
                    value = model.transaction.bookedAmount.value,
                    currencyCode = model.transaction.bookedAmount.currencyCode
                ),
                style = Theme.typography.body,
                color = Theme.colors.textPrimary
            )

            // Booking date and description, separated by a middle dot
            val subtitle =
                "${model.transaction.bookingDate?.formattedDE} · ${model.transaction.description}"

            Text(
                modifier = Modifier.constrainAs(subtitleRef) {
                    // The subtitle sits under the description and uses the same start and end
                    // anchors, so both lines share one left edge and one width.
                    top.linkTo(descriptionRef.bottom)
                    start.linkTo(parent.start, margin = Dimens.contentStartSpacing)
                    end.linkTo(amountRef.start, margin = Dimens.defaultSpacing)
                    width = Dimension.fillToConstraints
                },
                text = subtitle,
                style = Theme.typography.caption,
                color = Theme.colors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

@Composable
private fun selectionErrorItemView() {
    SelectionErrorMessage(
        title = TeldeRelStrings.selectionError
    )
}

@Composable
private fun countItemView(count: Int) {
    Text(
        text = if (count == 1) {
            stringResource(TeldeRelStrings.selectedCountSingle)
        } else {
            stringResource(TeldeRelStrings.selectedCountPlural, count)
        },
        modifier = Modifier.padding(horizontal = Theme.dimens.defaultSpacing),
        style = Theme.typography.body,
        color = Theme.colors.textSecondary
    )
}

@Composable
private fun emptyItemView() {
    EmptyStateView(
        title = stringResource(TeldeRelStrings.emptyTransactions),
        modifier = Modifier.padding(horizontal = Theme.dimens.defaultSpacing)
    )
}

@Composable
private fun errorItemView() {
    ErrorStateView(
        title = stringResource(TeldeRelStrings.transactionsError),
        modifier = Modifier.padding(horizontal = Theme.dimens.defaultSpacing)
    )
}

@Composable
private fun headerItemViewContent(
    padding: PaddingValues,
    amount: Amount,
    description: String,
    selectedCount: Int,
    totalCount: Int,
    isError: Boolean
) {
    // The caller's padding is applied around the whole header, and the title and subtitle always
    // come from fixed string resources.
    SelectTransactionsHeader(
        amount = amount,
        description = description,
        modifier = Modifier.padding(padding),
        title = stringResource(TeldeRelStrings.headerTitle),
        subtitle = stringResource(TeldeRelStrings.headerSubtitle),
        selectedCount = selectedCount,
        totalCount = totalCount,
        isError = isError
    )
}

@Composable
private fun loadingItemViewContent() {
    // The loading placeholder is an empty card at a fixed 240dp height, standing alone as the only
    // item in its group.
    MultipartCardComposeView(
        groupPosition = GroupPosition.ONLY,
        modifier = Modifier.fillMaxWidth().height(240.dp)
    ) {}
}
