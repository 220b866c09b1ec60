/*
 * Renders the payee verification sheet for the no-match or not-possible outcome. It shows only the
 * caller's description, the shared legal footnote and one full-width button. It has no comparison
 * item and no proposed name, so its single callback takes no argument.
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
import button.Button
import button.ButtonColors
import button.ButtonTypes
import strings.Icons

/**
 * The description is resolved during composition, so this must be called from a composable scope.
 */
@Composable
internal fun VopNoMatchOrNotPossibleView(
    description: Text,
    onConfirm: () -> Unit
) {
    // The column layout, padding, spacing and test tag match the close-match view.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Theme.dimens.screenBottomPadding)
            .testTag("VerificationOfPayee_screen_column"),
        verticalArrangement = Arrangement.spacedBy(Theme.dimens.itemSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = description.resolveComposable(),
            modifier = Modifier.testTag("VerificationOfPayee_description_text"),
            color = Theme.colors.textPrimary,
            style = Theme.typography.description
        )

        Text(
            text = stringResource(Icons.legalInfo),
            modifier = Modifier.testTag("VerificationOfPayee_legalInfo_text"),
            color = Theme.colors.textSecondary,
            style = Theme.typography.footnote
        )

        // It has the same text and test tag as the close-match decline button. Here it uses the
        // primary colour, where it is the only action, and it calls onConfirm.
        Button(
            text = stringResource(Icons.transferAnywayButton),
            buttonType = ButtonTypes.medium,
            color = ButtonColors.primary,
            onClick = onConfirm,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("VerificationOfPayee_transferAnyway_button")
        )
    }
}
