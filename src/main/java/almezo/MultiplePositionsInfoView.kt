/*
 * Lays out a screen as a scrolling list holding a title and a description, above a bottom section
 * with a continue button that calls onContinue. The list sits below the top inset taken from
 * paddingValues. It shares listState with BottomButtonSection, so that section is given the list's
 * scroll state. The nested scroll interop connection lets the list pass scrolling to a parent in
 * the Android View system.
 */
package almezo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import compose.button.MediumPrimaryButton
import resources.R
import app.screen.BottomButtonSection
import ui2.Theme

@Composable
fun MultiplePositionsInfoView(
  paddingValues: PaddingValues,
  listState: LazyListState,
  onContinue: () -> Unit
) {
  Column {
    LazyColumn(
        modifier = Modifier.weight(1.0F)
            .nestedScroll(rememberNestedScrollInteropConnection())
            .padding(top = paddingValues.calculateTopPadding()),
        state = listState,
        contentPadding = PaddingValues(Theme.dimens.screenPadding),
        content = {
          addListContent(this@Column, this)
        })
    BottomButtonSection(listState) {
      MediumPrimaryButton(stringResource(R.string.multiple_positions_info_continue),
      onContinue, Modifier.testTag(
      "AlmeZoInfoView_continue_button"))
    }
  }
}

// Adds one item for the title and one for the description text.
private fun addListContent(columnScope: ColumnScope, lazyListScope: LazyListScope) {
  lazyListScope.item {
    Text(
        modifier = Modifier.testTag("AlmeZoInfoView_title_text"),
        color = Theme.colors.textPrimary,
        style = Theme.typography.headline,
        text = stringResource(R.string.multiple_positions_info_title))
  }
  lazyListScope.item {
    Text(
        modifier = with(columnScope) { Modifier.weight(1.0F) }
            .padding(top = Theme.dimens.textSpacing)
            .testTag("AlmeZoInfoView_description_text"),
        color = Theme.colors.textSecondary,
        style = Theme.typography.body,
        text = stringResource(R.string.multiple_positions_info_description))
  }
}
