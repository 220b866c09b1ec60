/*
 * Turns each evidence item model into a grouped card. EvidenceItemViewProvider picks the layout by
 * model type: add models become an add button, and entry models become a file row with name, size
 * and trash badge. Icon and text resources are resolved before the private views are called. Every
 * click is sent back through one callback that carries the model's fileAction.
 */
package app.chargeback.evidence

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.card2.MultipartCardComposeView
import evidence.items.AddEvidenceItemModel
import evidence.items.EntryEvidenceItemModel
import evidence.items.EvidenceItemModel
import ui.listitem.GroupPosition
import listitems.ListItem
import ui2.Theme

@Composable
private fun AddEvidenceItemView(
    enabled: Boolean,
    buttonText: String,
    buttonIcon: Painter,
    accessibilityId: String,
    groupPosition: GroupPosition,
    onClick: () -> Unit
) {
    // Passing null instead of onClick when disabled leaves the card with no click handler, so taps
    // on a disabled add button do nothing.
    MultipartCardComposeView(
        groupPosition = groupPosition,
        modifier = Modifier.testTag(accessibilityId),
        onClick = if (enabled) {
            onClick
        } else {
            null
        }
    ) {
        // When enabled, the row shows the text with the icon badge. When disabled, the icon is not
        // drawn and only plain text in the primary colour and button style is shown.
        if (enabled) {
            ListItem(
                value = buttonText,
                badge = buttonIcon
            )
        } else {
            ListItem {
                Text(
                    text = buttonText,
                    color = Theme.colors.textPrimary,
                    style = Theme.typography.button
                )
            }
        }
    }
}

@Composable
private fun EvidenceItemView(
    fileName: String,
    fileSize: String,
    trashIcon: Painter,
    groupPosition: GroupPosition,
    fileAction: () -> Unit
) {
    // The card gets no click handler here; the click is handled by the inner ListItem, which shows
    // the trash badge and calls fileAction.
    MultipartCardComposeView(groupPosition = groupPosition) {
        ListItem(
            badge = trashIcon,
            onClick = fileAction
        ) {
            Text(
                text = fileName,
                color = Theme.colors.textSecondary,
                style = Theme.typography.button
            )
            Text(
                text = fileSize,
                color = Theme.colors.textSecondary,
                style = Theme.typography.caption
            )
        }
    }
}

@Composable
internal fun EvidenceItemViewProvider(
    evidenceItemModel: EvidenceItemModel,
    onEvidenceItemClicked: (EvidenceItemModel.EvidenceAction) -> Unit
) {
    // Models of any other type match neither branch and show nothing.
    when (evidenceItemModel) {
        is AddEvidenceItemModel -> {
            val badge = painterResource(evidenceItemModel.buttonIcon)
            val text = stringResource(evidenceItemModel.buttonText)
            AddEvidenceItemView(
                enabled = evidenceItemModel.isEnabled,
                buttonText = text,
                buttonIcon = badge,
                accessibilityId = evidenceItemModel.accessibilityId,
                groupPosition = evidenceItemModel.groupPosition,
                onClick = { onEvidenceItemClicked(evidenceItemModel.fileAction) }
            )
        }
        is EntryEvidenceItemModel -> {
            val badge = painterResource(evidenceItemModel.trashIcon)
            EvidenceItemView(
                fileName = evidenceItemModel.fileName,
                fileSize = evidenceItemModel.fileSize,
                trashIcon = badge,
                groupPosition = evidenceItemModel.groupPosition,
                fileAction = { onEvidenceItemClicked(evidenceItemModel.fileAction) }
            )
        }
    }
}
