/*
 * Draws a full-width header with a title text above a medium primary button, and looks up both
 * strings from the resource ids in CompactActionHeaderItem. Clicking the button calls the action
 * passed in, and the view holds no state of its own.
 */
package app.uilibrary.compact

import app.theme.Theme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import button.Button
import button.ButtonColors
import button.ButtonTypes
import strings.StringResolver
import sectionheader.SectionHeaderStyle

@Composable
fun CompactActionHeaderView(modifier: Modifier = Modifier, item: CompactActionHeaderItem, action: () -> Unit) {
    // The text colour and title style come from the default section header style, not from the
    // item.
    val style = SectionHeaderStyle.default
    // The caller's modifier comes first, so the full width, horizontal padding and test tag are
    // added after whatever it sets.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Theme.dimens.horizontalSpacing)
            .testTag("ProductTransactions_transactionsExport_item"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = StringResolver.resolve(item.title),
            modifier = Modifier.testTag("ProductTransactions_transactionsExport_text"),
            color = style.textColor,
            style = style.titleStyle,
        )
        Button(
            text = StringResolver.resolve(item.button),
            buttonType = ButtonTypes.medium,
            color = ButtonColors.primary,
            onClick = { action() },
            modifier = Modifier.testTag("ProductTransactions_transactionsExport_button")
        )
    }
}
