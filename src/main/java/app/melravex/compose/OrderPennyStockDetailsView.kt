/*
 * Shows a details screen in a single column: an icon and title row, a selectable body text, and a
 * back button that calls onBackPressed. Each text comes from string resources and takes its colors
 * and type styles from Theme.
 */
package app.melravex.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resource.R
import compose.button.MediumPrimaryButton
import ui2.Theme

@Composable
fun OrderPennyStockDetailsView(
    paddingValues: PaddingValues,
    onBackPressed: () -> Unit,
) {
    // The caller's paddingValues are applied first, then the content padding inside them, so both
    // insets add up.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(paddingValues)
                .padding(Theme.dimens.contentPadding),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(R.drawable.penny_stock_details_icon),
                contentDescription = null,
                modifier =
                    Modifier.padding(end = Theme.dimens.iconSpacing),
            )

            Text(
                text = stringResource(R.string.penny_stock_details_title),
                color = Theme.colors.titleText,
                style = Theme.typography.title,
            )
        }
        // With a bounded height, weight(1f) gives the body all space left after the row and
        // button, pushing the button to the bottom; SelectionContainer lets users select and copy
        // the text.
        SelectionContainer(
            modifier =
                Modifier
                    .weight(1f)
                    .padding(top = Theme.dimens.sectionSpacing),
            content = {
                Text(
                    text = stringResource(R.string.penny_stock_details_body),
                    color = Theme.colors.bodyText,
                    style = Theme.typography.body,
                )
            },
        )

        // focusable with enabled = true makes the button a stop for keyboard and directional focus
        // navigation.
        MediumPrimaryButton(
            text = stringResource(R.string.penny_stock_details_back),
            onClick = onBackPressed,
            modifier =
                Modifier
                    .padding(top = Theme.dimens.contentPadding)
                    .focusable(
                        enabled = true,
                    ),
        )
    }
}
