/*
 * Renders each schedule item as a Compose row and sends user input back as AipScheduleEvent values
 * through a single onAction callback. Provider picks a renderer by item subtype. Data rows show a
 * label and value, with an optional info panel. The amount row hosts a text field, and error rows
 * show an error message box. No state is kept here: the amount field displays item.inputRaw and
 * reports each edit as OnAmountChange, so typed text appears only when the caller supplies an
 * updated item.
 */
package dordedex.ui

import app.lanrolix.AipScheduleEvent
import app.lanrolix.AipScheduleItem
import app.resource.ResourceIds
import app.text3.resolveComposable
import app.theme.Theme
import app.ui.textfield.TextField
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import ui.listitem.listItemPaddingSymmetric
import ui.message.MessageBoxContent
import ui.message.MessageBoxStyle

/**
 * Stateless holder of composables; only Provider is public, and the private functions render one
 * subtype each.
 */
object AipScheduleViewProvider {

    @Composable
    fun Provider(
        item: AipScheduleItem,
        forcedEnabled: Boolean,
        onAction: (AipScheduleEvent) -> Unit,
    ) {
        // Dispatches on the item subtype; forcedEnabled is passed only to the amount row, so data
        // and error rows ignore it.
        when (item) {
            is AipScheduleItem.DataItemModel -> AipOptionRow(
                item = item,
                onAction = onAction
            )
            is AipScheduleItem.AmountItemModel -> AmountView(
                item = item,
                enabled = forcedEnabled,
                onAction = onAction
            )
            is AipScheduleItem.ErrorItemModel -> ErrorMessage(item)
        }
    }

    /**
     * Row with a string-resource key as headline, the resolved value as content, and an info panel
     * below when the item has one.
     */
    @Composable
    private fun AipOptionRow(
        item: AipScheduleItem.DataItemModel,
        onAction: (AipScheduleEvent) -> Unit,
    ) {
        // item.groupPosition feeds both the symmetric padding and the ListItem, keeping spacing
        // and grouping in step for the same row.
        ListItem(
            modifier = Modifier
                .listItemPaddingSymmetric(
                    vertical = Theme.dimens.listItemSpacing,
                    groupPosition = item.groupPosition
                )
                .testTag("DordeDexView_list_item"),
            headlineText = stringResource(item.key),
            headlineContent = {
                Text(
                    text = item.value.resolveComposable(),
                    style = Theme.typography.body,
                    color = Theme.colors.textPrimary,
                )
            },
            supportingContent = item.info?.let {
                {
                    // Built only when item.info is non-null; otherwise the let yields null and the
                    // row gets no supporting content. animateContentSize smooths size changes when
                    // the info text changes.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = Theme.colors.infoBackground,
                                shape = RoundedCornerShape(Theme.dimens.cornerRadius)
                            )
                            .animateContentSize(),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        // The info text is resolved at composition time, like the headline value
                        // above.
                        Text(
                            text = it.resolveComposable(),
                            modifier = Modifier.padding(Theme.dimens.contentPadding),
                            color = Theme.colors.textPrimary,
                            style = Theme.typography.body
                        )
                    }
                }
            },
            groupPosition = item.groupPosition,
            // Only clickable when the row carries an action
            onClick = item.action?.let { action -> { onAction(action) } },
        )
    }

    /**
     * Always passes GroupPosition.ONLY whatever the item holds, and uses fixed resource texts for
     * its title and description.
     */
    @Composable
    private fun AmountView(
        item: AipScheduleItem.AmountItemModel,
        enabled: Boolean,
        onAction: (AipScheduleEvent) -> Unit,
    ) {
        // onClick is an empty lambda, so tapping the row emits no event; amount changes arrive
        // only through the text field.
        ListItem(
            modifier = Modifier
                    .testTag("DordeDexView_amount_item")
                    .padding(bottom = Theme.dimens.listItemSpacing),
            headlineText = stringResource(ResourceIds.amountTitle),
            supportingText = stringResource(ResourceIds.amountDescription),
            groupPosition = GroupPosition.ONLY,
            supportingContent = {
                LimitTextField(
                    item = item,
                    enabled = enabled,
                    onTextChange = { onAction(AipScheduleEvent.OnAmountChange(it)) }
                )
            },
            onClick = {},
        )
    }

    @Composable
    private fun ErrorMessage(item: AipScheduleItem.ErrorItemModel) {
        // The title is passed unchanged, while the optional message is resolved; a null message is
        // passed on as null text.
        MessageBoxContent(
            style = MessageBoxStyle.error,
            title = item.title,
            text = item.message?.resolveComposable(),
            modifier = Modifier
                .padding(bottom = Theme.dimens.contentPadding)
                .testTag("DordeDexView_error_message"),
        )
    }

    /**
     * Controlled field: it shows item.inputRaw and forwards every edited string wrapped in
     * OnAmountChange, so it never updates its own value.
     */
    @Composable
    private fun LimitTextField(
        item: AipScheduleItem.AmountItemModel,
        enabled: Boolean,
        onTextChange: (String) -> Unit,
    ) {
        // readOnly is !enabled, so with forcedEnabled false the value stays visible but cannot be
        // edited. The error text comes from item.error when present, and defaultInput applies the
        // shared currency format.
        TextField(
            modifier = Modifier
                .testTag("DordeDexView_amount_input")
                .animateContentSize()
                .fillMaxWidth()
                .padding(top = Theme.dimens.contentPadding),
            onValueChange = onTextChange,
            value = item.inputRaw,
            label = stringResource(ResourceIds.amountInputLabel),
            maxLines = 1,
            readOnly = !enabled,
            errorMessage = item.error?.resolveComposable(),
            visualTransformation = defaultInput,
            color = Theme.colors.inputBackground,
        )
    }

}
