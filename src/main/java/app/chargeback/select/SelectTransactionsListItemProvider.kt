/*
 * Renders the rows of a transaction-selection list in the chargeback flow, where each row is a
 * ListItem model and renderListItem picks the composable that draws it from the model's concrete
 * type. Public top-level wrappers forward to private composables that build the header, the
 * selected-count line, the loading card, the empty and error states, and the checkable transaction
 * rows. The dispatcher keeps no state: the selected count and the checkbox callback come from the
 * caller. A toggle on a transaction row is passed back to the caller together with that row's
 * model.
 */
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
import app.banking.support.formatCurrency
import app.banking.support.formatNumericDate
import chargeback.ui.yesno.ChargebackHeader
import chargeback.ui.yesno.ChargebackListErrorItemView
import ui.listitem.GroupPosition
import listitems.CheckableListItem
import resources.CardLossStrings
import states.EmptyStateView
import states.ErrorStateView
import ui2.Dimens
import ui2.Theme

/**
 * Holds only the dispatcher, so all rendering depends on the arguments passed to each call.
 */
@Keep2
object SelectTransactionsListItemProvider {

    /**
     * selectedCount is read only by the count row, and its default of 0 makes that row use the
     * plural string formatted with 0.
     */
    @Composable
    fun renderListItem(
        item: ListItem,
        contentPadding: PaddingValues,
        selectedCount: Int = 0,
        onCheckChanged: (SelectTransactionItemModel, Boolean) -> Unit,
    ) {
        // The mapping is by type as written: the spacer model draws the selected count, the
        // separator draws the loading card, the placeholder draws the empty state, the error model
        // draws the full error state, and the divider draws the selection error. Any other
        // ListItem subtype throws IllegalStateException, so a new model type needs a branch here
        // before it can appear in the list.
        when (item) {
            is SelectTransactionsHeaderItemModel -> headerItemView(
                contentPadding = contentPadding,
                amount = item.amount,
                currentStep = item.currentStep,
                stepCount = item.stepCount,
                description = item.description,
                showProgressBar = item.showProgressBar,
            )
            is SelectTransactionsSpacerItemModel -> countItemViewPublic(count = selectedCount)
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
 * This wrapper takes description after the step values, while headerItemViewContent takes it
 * before them, so the forwarding call reorders the arguments by position.
 */
@Composable
fun headerItemView(
    contentPadding: PaddingValues,
    amount: Amount,
    currentStep: Int,
    stepCount: Int,
    description: String,
    showProgressBar: Boolean
) {
    headerItemViewContent(contentPadding, amount, description, currentStep, stepCount, showProgressBar)
}

@Composable
fun loadingItemView() {
    loadingItemViewContent()
}

/**
 * This wrapper and the ones below it only expose the private composables further down, which keeps
 * the draw code out of the public API.
 */
@Composable
fun transactionItemViewPublic(model: SelectTransactionItemModel, onCheckedChange: (Boolean) -> Unit) {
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

/**
 * model.isSelected is passed only as initiallyChecked. Later toggles go out through
 * onCheckedChange, which renderListItem binds to onCheckChanged with this same model.
 */
@Composable
private fun transactionItemView(model: SelectTransactionItemModel, onCheckedChange: (Boolean) -> Unit) {
    CheckableListItem(
        modifier = Modifier.fillMaxWidth(),
        initiallyChecked = model.isSelected,
        groupPosition = model.groupPosition,
        onCheckedChange = onCheckedChange
    ) {
        // Three constrained texts fill the row: the description at top-left, the amount at
        // top-right, and the subtitle under the description.
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth().padding(vertical = Theme.dimens.defaultSpacing)
        ) {
            val (descriptionRef, amountRef, subtitleRef) = createRefs()

            Text(
                modifier = Modifier.constrainAs(descriptionRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start, margin = Dimens.contentStartSpacing)
                    // Because the end is tied to the amount's start and the width uses
                    // fillToConstraints, a long description is cut with an ellipsis instead of
                    // running under the amount.
                    end.linkTo(amountRef.start, margin = Dimens.defaultSpacing)
                    width = Dimension.fillToConstraints
                },
                text = model.transaction.description,
                style = Theme.typography.body,
                color = Theme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // The amount has no start constraint, so it keeps its natural width and sets how much
            // space is left for the two text lines.
            Text(
                modifier = Modifier.constrainAs(amountRef) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end, margin = Dimens.defaultSpacing)
                },
                text = model.transaction.bookedAmount.value.formatCurrency(
                    model.transaction.bookedAmount.currencyCode
                ),
                style = Theme.typography.body,
                color = Theme.colors.textPrimary
            )

            // Booking date and description, separated by a middle dot
            val subtitle =
                model.transaction.bookingDate?.let { "${it.formatNumericDate()} · ${model.transaction.description}" }
                    ?: model.transaction.description

            // When bookingDate is null the subtitle is just the description, so both lines show
            // the same text.
            Text(
                modifier = Modifier.constrainAs(subtitleRef) {
                    // The subtitle uses the same horizontal constraints as the description line
                    // above it, so the two lines start and end at the same place.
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

/**
 * Draws the shared chargeback list error row with a fixed string resource and takes no arguments.
 */
@Composable
private fun selectionErrorItemView() {
    ChargebackListErrorItemView(CardLossStrings.selectionError)
}

@Composable
private fun countItemView(count: Int) {
    Text(
        text = if (count == 1) {
            stringResource(CardLossStrings.selectedCountSingle)
        } else {
            stringResource(CardLossStrings.selectedCountPlural, count)
        },
        modifier = Modifier.padding(horizontal = Theme.dimens.defaultSpacing),
        style = Theme.typography.body,
        color = Theme.colors.textSecondary
    )
}

@Composable
private fun emptyItemView() {
    // Shows the empty state with a fixed title and the theme's default horizontal spacing on both
    // sides.
    EmptyStateView(
        title = stringResource(CardLossStrings.emptyTransactions),
        modifier = Modifier.padding(horizontal = Theme.dimens.defaultSpacing)
    )
}

@Composable
private fun errorItemView() {
    // Shows the same layout as the empty state, but with the transactions-error title.
    ErrorStateView(
        title = stringResource(CardLossStrings.transactionsError),
        modifier = Modifier.padding(horizontal = Theme.dimens.defaultSpacing)
    )
}

@Composable
private fun headerItemViewContent(
    padding: PaddingValues,
    amount: Amount,
    description: String,
    currentStep: Int,
    stepCount: Int,
    showProgressBar: Boolean
) {
    // The caller's padding is applied around the whole header, and the title and subtitle always
    // come from fixed string resources. The shared chargeback header draws the step bar in its
    // noPadding mode, so that mode follows showProgressBar.
    ChargebackHeader(
        amount = amount,
        description = description,
        modifier = Modifier.padding(padding),
        subtitle = stringResource(CardLossStrings.headerTitle),
        hint = stringResource(CardLossStrings.headerSubtitle),
        noPadding = showProgressBar,
        currentStep = currentStep,
        stepCount = stepCount
    )
}

@Composable
private fun loadingItemViewContent() {
    // The card has GroupPosition.ONLY, a fixed height of 240.dp and an empty content block, so it
    // holds the space of a card with nothing inside while loading.
    MultipartCardComposeView(
        groupPosition = GroupPosition.ONLY,
        modifier = Modifier.fillMaxWidth().height(240.dp)
    ) {}
}
