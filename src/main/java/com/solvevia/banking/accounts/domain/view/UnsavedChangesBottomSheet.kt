/*
 * Shows a modal bottom sheet about unsaved transaction-filter changes, with a title from a string
 * resource and UnsavedChangesBottomSheetContent supplying the discard and apply choices.
 */
package com.solvevia.banking.accounts.domain.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.bottomsheet.ModalBottomSheet
import resources.ResourceIds
import androidx.compose.ui.res.stringResource as d

/**
 * visible has no default, so every caller must decide when the sheet shows.
 */
@Composable
fun UnsavedChangesBottomSheet(
  modifier: Modifier = Modifier,
  visible: Boolean,
  onSave: () -> Unit,
  onDiscard: () -> Unit,
  onDismiss: () -> Unit,
) {
  // onDismiss answers the dismiss request. The content's apply button triggers onSave.
  ModalBottomSheet(
    modifier = modifier,
    visible = visible,
    title = d(ResourceIds.accounts_transactions_filter_unsaved_changes_title_text),
    onDismissRequest = onDismiss,
    content = {
      UnsavedChangesBottomSheetContent(
        onDiscard = onDiscard,
        onApply = onSave
      )
    }
  )
}
