/*
 * Renders the close-match case of the payee verification sheet as one column with four parts: a
 * description, an item that compares the entered details with the proposed recipient name, a legal
 * footnote and a fallback button. The caller supplies the sheet state and two callbacks. The
 * button inside the item passes the proposed name back through onConfirm. The bottom button
 * signals a decline through onDecline and passes no value. All state texts are resolved during
 * composition.
 */
package transfers.summary.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.text3.Text
import app.text3.resolveComposable
import app.theme.Theme
import app.theme.listItemIcon
import app.transfer.summary.VopSheet
import button.Button
import button.ButtonColors
import button.ButtonTypes
import ui.listitem.LinkedListItem
import strings.Icons
import app.theme.Icons as AppIcons

/**
 * onConfirm gets the proposed recipient name as an unresolved Text, so the caller decides how to
 * resolve or store it. onDecline carries nothing.
 */
@Composable
internal fun VopCloseMatchView(
    viewState: VopSheet.VopCloseMatchSheet,
    onConfirm: (Text) -> Unit,
    onDecline: () -> Unit
) {
    // spacedBy puts the theme's item spacing between the four children and not around them. The
    // bottom padding comes from the theme's screen value. UI tests look up these test tags, so
    // renaming them breaks those tests.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Theme.dimens.screenBottomPadding)
            .testTag("VerificationOfPayee_screen_column"),
        verticalArrangement = Arrangement.spacedBy(Theme.dimens.itemSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        // The description comes from the sheet state, so each close-match case can word it
        // differently.
        Text(
            text = viewState.description.resolveComposable(),
            modifier = Modifier.testTag("VerificationOfPayee_description_text"),
            color = Theme.colors.textPrimary,
            style = Theme.typography.description
        )

        // Both halves show the same iban, and only the name differs. The entered half lists the
        // iban and then the entered name. The proposed half lists the proposed name and then the
        // iban. Each half is joined with a newline into one two-line subtitle. Only the proposed
        // subtitle uses the primary text colour. The embedded button sends the proposed name to
        // onConfirm.
        LinkedListItem(
            modifier = Modifier.testTag("VerificationOfPayee_closeMatch_linkedListItem"),
            primaryTitle = stringResource(Icons.closeMatchEnteredLabel),
            primaryTitleStyle = Theme.typography.label,
            primaryTitleColor = Theme.colors.textSecondary,
            primarySubtitle = listOf(
                viewState.iban.resolveComposable(),
                viewState.recipientName.resolveComposable()
            ).joinToString(separator = "\n"),
            primarySubtitleStyle = Theme.typography.value,
            primarySubtitleColor = Theme.colors.textSecondary,
            secondaryTitle = stringResource(Icons.closeMatchProposedLabel),
            secondaryTitleStyle = Theme.typography.label,
            secondaryTitleColor = Theme.colors.textSecondary,
            secondarySubtitle = listOf(
                viewState.proposedRecipientName.resolveComposable(),
                viewState.iban.resolveComposable()
            ).joinToString(separator = "\n"),
            secondarySubtitleStyle = Theme.typography.value,
            secondarySubtitleColor = Theme.colors.textPrimary,
            button = {
                // change recipient button
                Button(
                    text = stringResource(Icons.changeRecipientButton),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = { onConfirm(viewState.proposedRecipientName) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("VerificationOfPayee_changeRecipient_button")
                )
            },
            primaryIcon = AppIcons.listItemIcon.drawableId
        )

        // The legal footnote is a fixed string resource, not part of the sheet state.
        Text(
            text = stringResource(Icons.legalInfo),
            modifier = Modifier.testTag("VerificationOfPayee_legalInfo_text"),
            color = Theme.colors.textSecondary,
            style = Theme.typography.footnote
        )

        // This button uses the secondary colour, unlike the button inside the item. It calls
        // onDecline directly, so continuing with the entered details sends no name back.
        Button(
            text = stringResource(Icons.transferAnywayButton),
            buttonType = ButtonTypes.medium,
            color = ButtonColors.secondary,
            onClick = onDecline,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("VerificationOfPayee_transferAnyway_button")
        )
    }
}
