/*
 * Renders a date filter bottom sheet as a lazy list: one row for each limit item in the view
 * state, then a single row of buttons. Each limit item and each button is passed to
 * DateFilterBottomSheetViewProvider.Provide along with primaryAction, a callback that takes a
 * DateFilterAction. The two item composables lower in the file draw a tappable card row and a
 * button, and each hands its own model to onItemClick. Test tags are built from each model's
 * testTagViewName, so changing that value changes the tags that tests look up.
 */
package dateFilter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.solvevia.banking.accounts.screens.product.datefilter.DateFilterAction
import com.solvevia.banking.accounts.screens.product.datefilter.DateFilterBottomSheetViewProvider
import com.solvevia.banking.accounts.screens.product.model.DateFilterListItemModel
import button.Button
import button.ButtonColors
import button.ButtonTypes
import app.card2.MultipartCardComposeView
import app.banking.support.MonthCalendar
import app.banking.support.formatLocalDate
import ui2.Theme
import ui2.Dimens
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import dateFilter.DateFilterViewState

/**
 * Reads viewState.value inside the LazyColumn content, so a new state value rebuilds the list from
 * the current limit and button models.
 */
@Composable
internal fun DateFilterBottomSheetView(
    modifier: Modifier = Modifier,
    viewState: State<DateFilterViewState>,
    primaryAction: (DateFilterAction) -> Unit,
) {
    LazyColumn(
        modifier = modifier,
    ) {
        // No key is given, so each row's identity is its position, and state remembered inside a
        // row follows the index rather than the model.
        items(
            items = viewState.value.dateFilterLimitListItemModels,
        ) {
            DateFilterBottomSheetViewProvider.Provide(
                Modifier,
                it,
                primaryAction,
            )
        }
        // The buttons form one trailing list item, so they always come after the last limit row
        // and scroll with the list.
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = Dimens.topPadding,
                        bottom = Dimens.contentPadding,
                        start = Dimens.contentPadding,
                        end = Dimens.contentPadding,
                    ),
                horizontalArrangement = Arrangement.spacedBy(Dimens.buttonSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each button gets weight(1f), so the buttons split the row width equally. For
                // example, two buttons each take half of the width left after one buttonSpacing
                // gap.
                viewState.value.dateFilterButtonItemModels.onEach { button ->
                    DateFilterBottomSheetViewProvider.Provide(
                        modifier = Modifier.weight(1f),
                        button,
                        primaryAction,
                    )
                }
            }
        }
    }
}

/**
 * A positive button is drawn with primary colors and any other button with secondary colors. A
 * click passes the same model back to onItemClick.
 */
@Composable
fun DateFilterButtonView(
    modifier: Modifier = Modifier,
    itemModel: DateFilterListItemModel.DateFilterButtonItemModel,
    onItemClick: (DateFilterListItemModel.DateFilterButtonItemModel) -> Unit,
) {
    Button(
        text = stringResource(itemModel.labelRes),
        buttonType = ButtonTypes.medium,
        color = if (itemModel.isPositiveButton) ButtonColors.primary else ButtonColors.secondary,
        modifier = modifier.testTag("DateFilterBottomSheetView_${itemModel.testTagViewName}_button"),
        onClick = { onItemClick(itemModel) },
    )
}

@Composable
fun DateFilterLimitView(
    modifier: Modifier,
    itemModel: DateFilterListItemModel.DateFilterLimitListItemModel,
    onItemClick: (DateFilterListItemModel.DateFilterLimitListItemModel) -> Unit,
) {
    // The card's shape in its group comes from the model's groupPosition.
    MultipartCardComposeView(
        groupPosition = itemModel.groupPosition,
        content = {
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .clickable {
                        // clickable comes before padding in the chain, so taps on the padded edge
                        // of the row also reach onItemClick.
                        onItemClick(itemModel)
                    }
                    .padding(Dimens.contentPadding)
                    .testTag("DateFilterBottomSheetView_${itemModel.testTagViewName}Container_row"),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(itemModel.labelRes),
                    modifier = modifier.testTag("DateFilterBottomSheetView_${itemModel.testTagViewName}Label_text"),
                    color = Theme.colors.textPrimary,
                )
                // When a date is present, MonthCalendar converts it to a zoned date-time, which is
                // then formatted as a local date.
                Text(
                    // An item without a date shows an empty text
                    text = itemModel.date?.let { MonthCalendar.toZonedDateTime(it).formatLocalDate() } ?: "",
                    modifier = modifier.testTag("DateFilterBottomSheetView_${itemModel.testTagViewName}_text"),
                    color = Theme.colors.textPrimary,
                )
            }
        },
    )
}
