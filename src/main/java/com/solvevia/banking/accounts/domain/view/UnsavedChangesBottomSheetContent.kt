/*
 * Lays out the body of the unsaved-changes sheet: a description text, then a destructive discard
 * button and a primary apply button, stacked in a column with theme spacing. The buttons only
 * forward clicks to the caller's callbacks and keep no state of their own. Each element carries a
 * test tag so UI tests can find it, and a preview renders the body inside the compatibility theme
 * with no-op callbacks.
 */
package com.solvevia.banking.accounts.domain.view

import androidx.compose.ui.Alignment
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import button.Button
import button.ButtonColors
import button.ButtonTypes
import app.common.marker.BankingMarker
import resources.ResourceIds
import androidx.compose.ui.res.stringResource as d
import app.theme.Theme
import androidx.compose.material3.Text as l
import ui2.StellaCompatibilityTheme

@Composable
fun UnsavedChangesBottomSheetContent(
  modifier: Modifier = Modifier,
  onDiscard: () -> Unit,
  onApply: () -> Unit,
) {
  // The caller's modifier is applied to the column with the test tag added after it, so the
  // caller's own modifiers keep the tag.
  Column(
    modifier = modifier.testTag("UnsavedChangesBottomSheet_content_column"),
    verticalArrangement = Arrangement.spacedBy(
      Theme.dimens.spacing
    ),
    horizontalAlignment = Alignment.Start
  ) {
    l(
      text = d(ResourceIds.accounts_transactions_filter_unsaved_changes_text),
      modifier = Modifier.testTag("UnsavedChangesBottomSheet_description_text"),
      style = Theme.typography.body,
      color = Theme.colors.textColor
    )
    // Discard comes before apply, so the destructive choice is listed first; both buttons fill the
    // width.
    Button(
      text = d(ResourceIds.accounts_transactions_filter_discard_button_text),
      color = ButtonColors.destructivePrimary,
      buttonType = ButtonTypes.medium,
      onClick = onDiscard,
      modifier = Modifier.fillMaxWidth().testTag("UnsavedChangesBottomSheet_discard_button")
    )
    Button(
      text = d(ResourceIds.accounts_transactions_filter_apply_button_text),
      color = ButtonColors.primary,
      buttonType = ButtonTypes.medium,
      onClick = onApply,
      modifier = Modifier.fillMaxWidth().testTag("UnsavedChangesBottomSheet_apply_button")
    )
  }
}

@BankingMarker
@Composable
private fun UnsavedChangesBottomSheetContentPreview() {
  StellaCompatibilityTheme {
    UnsavedChangesBottomSheetContent(
      onDiscard = {},
      onApply = {},
      modifier = Modifier.background(Theme.colors.background)
    )
  }
}
