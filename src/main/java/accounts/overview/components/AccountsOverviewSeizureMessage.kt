/*
 * Shows an info-style message box about an account seizure, built from string resources for title,
 * text and button. Pressing the button calls onMoreClicked.
 */
package accounts.overview.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import ui.message.MessageBox
import ui.message.MessageBoxStyle
import resources.R

@Composable
fun AccountsOverviewSeizureMessage(
    modifier: Modifier = Modifier,
    onMoreClicked: () -> Unit
) {
    // Only the button callback comes from the caller; title, message and button label are fixed
    // resources.
    val message = stringResource(R.string.accounts_overview_seizure_message)
    MessageBox(
        modifier = modifier
            .then(Modifier.testTag("AccountsOverview_seizureMessage_messageBox")),
        style = MessageBoxStyle.info,
        title = stringResource(R.string.accounts_overview_seizure_title),
        text = message,
        buttonText = stringResource(R.string.accounts_overview_seizure_more),
        onAction = onMoreClicked
    )
}
