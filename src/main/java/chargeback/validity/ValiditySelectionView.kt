/*
 * Draws the validity selection screen in Compose: a scrolling list that opens with a title, one
 * single-choice row per item model, and a submit button below it. A row click passes that row's
 * model back through onItemClick, and the button calls onSubmit. The view keeps no selection
 * state, so the selected row comes only from each model's isSelected. The same LazyListState goes
 * to both the list and BottomButtonSection, which ties the bottom section to the list's scroll
 * position.
 */
package chargeback.validity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.broker.mapping.isDateBound
import app.resource.DrawableRes
import app.resource.ResourceIds
import app.screen.BottomButtonSection
import app.text3.resolveComposable
import app.validity.selection.ValiditySelectionItemModel
import compose.button.Button
import compose.button.ButtonColors
import compose.button.ButtonSizes
import listitems.SingleChoiceListItem
import ui2.Theme

@Composable
internal fun ValiditySelectionView(
  paddingValues: PaddingValues,
  listItems: List<ValiditySelectionItemModel>,
  listState: LazyListState,
  onItemClick: (ValiditySelectionItemModel) -> Unit,
  onSubmit: () -> Unit,
) {
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // Weight 1 gives the list the height the button section leaves over, so the button stays on
    // screen while the list scrolls. The nested scroll connection lets the list work with
    // scrolling in a hosting View. Only the top of paddingValues is applied.
    LazyColumn(
      modifier =
        Modifier
          .weight(1f)
          .nestedScroll(rememberNestedScrollInteropConnection())
          .padding(top = paddingValues.calculateTopPadding())
          .testTag("ValidityOptionsView_items_list"),
      state = listState,
      contentPadding = PaddingValues(vertical = Theme.dimens.spacing),
    ) {
      // The title is the first lazy item, so it scrolls away with the rows instead of staying
      // fixed.
      item { ValiditySelectionTitleView() }
      items(listItems) { listItem ->
        ValiditySelectionItemView(listItem) {
          onItemClick(listItem)
        }
      }
    }
    // The button sits outside the LazyColumn and stays below the list.
    BottomButtonSection(
      listState,
    ) {
      Button(
        modifier =
          Modifier.testTag("ValidityOptionsView_submit_button"),
        text = stringResource(ResourceIds.validitySelectionSubmit),
        size = ButtonSizes.medium,
        color = ButtonColors.primary,
        onClick = onSubmit,
      )
    }
  }
}

@Composable
private fun ValiditySelectionItemView(
  item: ValiditySelectionItemModel,
  onClick: () -> Unit,
) {
  // A model without a title gives a null description, while value is always resolved.
  val title = item.title?.resolveComposable()
  val value = item.value.resolveComposable()
  // The badge painter is loaded on every call but is used only when the item's validity is
  // date-bound; other rows get a null badge.
  val badge = painterResource(DrawableRes.validityBadge)

  SingleChoiceListItem(
    groupPosition = item.groupPosition,
    description = title,
    value = value,
    badge = if (item.validity.isDateBound()) badge else null,
    selected = item.isSelected,
    onClick = onClick,
  )
}

@Composable
private fun ValiditySelectionTitleView() {
  Text(
    modifier =
      Modifier
        .testTag("ValidityOptionsView_list_title")
        .padding(
          start = Theme.dimens.contentPaddingHorizontal,
          top = Theme.dimens.contentPaddingVertical,
          end = Theme.dimens.contentPaddingHorizontal,
          bottom = Theme.dimens.contentPaddingHorizontal,
        ),
    text = stringResource(ResourceIds.validitySelectionTitle),
    color = Theme.colors.textPrimary,
    style = Theme.typography.subtitle,
  )
}
