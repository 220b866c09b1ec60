/*
 * Shows a modal bottom sheet with two actions on a template, edit and delete, as one grouped list.
 * The caller controls visibility through visible and is told of a dismissal through
 * onDismissRequest. Item clicks go straight to the given callbacks and never call
 * onDismissRequest, so closing the sheet after an action is up to the caller.
 */
package templateselection2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ModalBottomSheet
import app.theme.Theme
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import androidx.compose.runtime.Composable
import transfers.R

@Composable
internal fun TransferTemplateSelectionOptionsBottomSheet(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    onEditTemplate: () -> Unit,
    onDeleteTemplate: () -> Unit,
) {
    ModalBottomSheet(
        visible = visible,
        title = stringResource(R.string.template_selection_options_title),
        onDismissRequest = onDismissRequest,
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // GroupPosition.FIRST here and LAST on the next item mark the two rows as the ends
                // of one group, so any row inserted between them needs its own position value.
                ListItem(
                    modifier = Modifier,
                    headlineText = stringResource(R.string.template_selection_options_edit),
                    headlineStyle = Theme.typography.titleMedium,
                    headlineColor = Theme.colors.textAccent,
                    groupPosition = GroupPosition.FIRST,
                    onClick = onEditTemplate,
                )
                // Delete uses textNegative where edit uses textAccent, so the destructive action
                // looks different from the harmless one.
                ListItem(
                    modifier = Modifier,
                    headlineText = stringResource(R.string.template_selection_options_delete),
                    headlineStyle = Theme.typography.titleMedium,
                    headlineColor = Theme.colors.textNegative,
                    groupPosition = GroupPosition.LAST,
                    onClick = onDeleteTemplate,
                )
            }
        },
    )
}
