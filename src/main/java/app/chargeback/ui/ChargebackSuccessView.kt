/*
 * Renders the success screen for a partial-amount chargeback: an illustration, a title and a
 * message in a scrollable block, with a close button below it. The outer Column applies the
 * caller's content padding and stacks the list above the button. The caller owns both the scroll
 * state and the close action, so the screen keeps no state of its own.
 */
package app.chargeback.ui

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.Image
import androidx.compose.ui.Alignment
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.graphics.vector.ImageVector
import compose.button.MediumPrimaryButton
import androidx.compose.material.Text
import resources.R
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import ui2.Theme

@Composable
fun ChargebackPartialAmountSuccessView(
    contentPadding: PaddingValues,
    listState: LazyListState,
    onCloseClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.padding(contentPadding)
    ) {
        // weight(1f) gives the list all the height left after the button is measured, so the
        // button stays on screen however long the text is. Arrangement.Center only takes effect
        // when the item is shorter than that space.
        LazyColumn(
            state = listState,
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            item {
                // The image and both texts share one list item, so they scroll as a unit. spacedBy
                // inserts the theme's small dimension between each pair of neighbouring children.
                Column(
                    verticalArrangement = Arrangement.spacedBy(Theme.dimens.s),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(vertical = Theme.dimens.s)
                ) {
                    // A null contentDescription makes accessibility services treat the
                    // illustration as decorative and skip it.
                    Image(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_chargeback_success),
                        contentDescription = null
                    )
                    // TextAlign.Center aligns the lines inside the text's own bounds. The parent's
                    // Alignment.Start still decides where the text block itself sits horizontally.
                    Text(
                        text = stringResource(R.string.chargeback_success_title),
                        color = Theme.colors.text,
                        textAlign = TextAlign.Center,
                        style = Theme.typography.body
                    )
                    Text(
                        text = stringResource(R.string.chargeback_success_message),
                        color = Theme.colors.text,
                        textAlign = TextAlign.Center,
                        style = Theme.typography.body
                    )
                }
            }
        }

        // The button sits outside the LazyColumn, so it stays visible while the content scrolls.
        // UI tests find it by its test tag.
        MediumPrimaryButton(
            text = stringResource(R.string.chargeback_success_close),
            onClick = onCloseClick,
            modifier =
            Modifier
                .testTag("chargebackSuccessScreen_close_button")
                .padding(vertical = Theme.dimens.s)
        )
    }
}
