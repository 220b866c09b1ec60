/*
 * Maps each overview item to one Compose row, picking the row by the item's subtype, and sends
 * every tap back through the single onItemClick callback as an OrderOverviewAction. Data and
 * disclaimer rows only get a click handler when the item carries an action. Document rows and the
 * order button always build their own action. The state is read only for the button's loading
 * flag. Header and section titles share the private Title helper.
 */
package zenvirix.overview

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import app.text3.ofValue
import app.text3.resolveComposable
import button.Button
import com.solvevia.banking.R
import lanrolix.OrderOverviewAction
import lanrolix.AipOrderButtonItemModel
import lanrolix.AipOrderDataItemModel
import lanrolix.AipOrderDisclaimerItemModel
import lanrolix.AipOrderDocumentItemModel
import lanrolix.AipOrderHeaderTitleItemModel
import lanrolix.AipOrderItem
import lanrolix.AipOrderNotificationItemModel
import lanrolix.AipOrderOverviewState
import lanrolix.AipOrderSectionTitleItemModel
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import ui2.Dimens
import ui2.Theme

/**
 * The view of each row of the savings plan overview: titles as text, data rows and documents as list items (a row with
 * an action hands it to [provide]'s click), and the button that places the plan, which shows the state's loading.
 */
internal object AipOrderOverviewItemProvider {

    /**
     * A data row shows strikeValue, crossed out, in place of value whenever strikeValue is set.
     * For example, with strikeValue "10 €" and value "8 €", only "10 €" is drawn, with a
     * line-through. A null action leaves onClick null, and the chevron follows showChevron on its
     * own, not the action.
     */
    @Composable
    fun provide(item: AipOrderItem, state: AipOrderOverviewState, onItemClick: (OrderOverviewAction) -> Unit) {
        // A document item emits one ListItem per document, so an empty document list draws
        // nothing. Each row opens its document's url with sso set to false.
        when (item) {
            is AipOrderHeaderTitleItemModel -> Title(item.text, "ZenviRixOverview_header_text")
            is AipOrderSectionTitleItemModel -> Title(stringResource(item.text), "ZenviRixOverview_section_text")
            is AipOrderNotificationItemModel -> ListItem(headlineText = item.text, groupPosition = GroupPosition.ONLY)
            is AipOrderDataItemModel -> ListItem(
                headlineText = stringResource(item.key),
                supportingText = item.info?.resolveComposable(),
                groupPosition = item.groupPosition,
                chevronIcon = if (item.showChevron) R.drawable.chevron else null,
                trailingContent = {
                    Text(
                        text = (item.strikeValue ?: item.value).resolveComposable(),
                        style = Theme.typography.action,
                        textDecoration = if (item.strikeValue != null) TextDecoration.LineThrough else null,
                    )
                },
                onClick = item.action?.let { action -> { onItemClick(action) } },
            )
            is AipOrderDocumentItemModel -> item.documents.forEach { document ->
                ListItem(
                    headlineText = document.title,
                    groupPosition = GroupPosition.ONLY,
                    onClick = { onItemClick(OrderOverviewAction.OnLinkClick(ofValue(document.url), sso = false)) },
                )
            }
            is AipOrderDisclaimerItemModel -> ListItem(
                supportingText = item.text.resolveComposable(),
                onClick = item.action?.let { action -> { onItemClick(action) } },
            )
            is AipOrderButtonItemModel -> Button(
                text = stringResource(item.label),
                loading = state.loading,
                onClick = { onItemClick(OrderOverviewAction.OnOrderClick) },
                modifier = Modifier.fillMaxWidth().padding(Dimens.contentSpacing).testTag("ZenviRixOverview_order_button"),
            )
        }
    }

    /**
     * Header items pass their text as a ready string, while section items pass a string resource
     * resolved in provide. Only the test tag tells the two apart, since both get the same style,
     * colour and padding.
     */
    @Composable
    private fun Title(text: String, tag: String) = Text(
        text = text,
        style = Theme.typography.action,
        color = Theme.colors.textNeutral,
        modifier = Modifier.padding(Dimens.contentSpacing).testTag(tag),
    )
}
