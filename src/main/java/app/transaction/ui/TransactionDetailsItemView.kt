/*
 * Renders one transaction details row as a themed list item, with the title as the headline and
 * the styled value as the supporting text. A long press copies the value's plain text to the
 * clipboard.
 */
package app.transaction.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.banking.support.copyToClipboard
import app.theme.Theme
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import ui.listitem.listItemPaddingSymmetric

@Composable
internal fun TransactionDetailsItemView(
    modifier: Modifier = Modifier,
    title: String,
    value: AnnotatedString,
    groupPosition: GroupPosition,
    context: Context,
) {
    // The same groupPosition goes to both the padding modifier and ListItem, so the spacing and
    // the grouping stay in step.
    ListItem(
        modifier = modifier.listItemPaddingSymmetric(vertical = Theme.dimens.itemVerticalPadding(), groupPosition = groupPosition),
        headlineText = title,
        headlineStyle = Theme.typography.itemTitle(),
        headlineColor = Theme.colors.titleText(),
        supportingText= value,
        supportingStyle = Theme.typography.itemValue(),
        supportingColor = Theme.colors.valueText(),
        groupPosition = groupPosition,
        onLongClick = { copyValue(context, value) }
    )
}

/**
 * Only the plain text of the AnnotatedString is copied, and its styles are dropped. Despite its
 * name, the title parameter receives the row's value.
 */
private fun copyValue(context: Context, title: AnnotatedString) {
    context.copyToClipboard(title.text)
}
