/*
 * Renders the seizures QA card as a top-down column holding a bold header, a description and a
 * primary button, all built from string resources and Theme values. The view holds no state. The
 * parent supplies the outer modifier and a callback, and pressing the button passes
 * SeizuresListItem.EmptySeizuresItem to that callback, so the parent decides what the action does.
 */
package lanvemex.compose

import androidx.compose.ui.text.font.FontWeight as F_2
import accounts.R
import app.seizures.SeizuresListItem
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import compose.button.ButtonColors
import compose.button.ButtonSizes
import compose.button.Button
import ui2.Theme
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text

/**
 * Title in body style, with its weight set through F_2.Black.
 */
@Composable
private fun SeizuresQAHeader(
    modifier: Modifier,
) {
    // fillMaxWidth is chained after the caller's modifier, so vertical padding passed in from the
    // column still applies around the full-width text.
    Text(
        text = stringResource(R.string.seizures_qa_header_title),
        modifier = modifier.fillMaxWidth(),
        color = Theme.colors.textPrimary,
        fontWeight = F_2.Black,
        style = Theme.typography.body,
    )
}

@Composable
fun SeizuresQAItemView(
    modifier: Modifier,
    onActionHandler: (SeizuresListItem) -> Unit,
) {
    Column(
        modifier = modifier.padding(Theme.dimens.contentSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header gets a fresh Modifier, not the caller's, so the outer padding and sizing are
        // not applied a second time inside the column.
        SeizuresQAHeader(
            modifier = Modifier.padding(vertical = Theme.dimens.verticalSpacing),
        )
        Text(
            text = stringResource(R.string.seizures_qa_description),
            modifier = Modifier.fillMaxWidth(),
            color = Theme.colors.textPrimary,
            style = Theme.typography.body,
        )
        // The test tag lets UI tests find the button. The top padding spaces the button below the
        // description.
        Button(
            text = stringResource(R.string.seizures_qa_button_label),
            modifier = Modifier
                .testTag("LanveMex_seizuresQA_button")
                .padding(top = Theme.dimens.contentSpacing),
            size = ButtonSizes.medium,
            color = ButtonColors.primary,
            onClick = {
                onActionHandler(SeizuresListItem.EmptySeizuresItem)
            },
            leadingIcon = painterResource(R.drawable.ic_seizures_qa_button),
        )
    }
}
