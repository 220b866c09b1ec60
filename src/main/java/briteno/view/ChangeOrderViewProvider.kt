/*
 * Turns each change-order option into Compose UI. provide picks a private builder by the item's
 * subtype. Every interactive builder gets state.loading, which turns off clicks and text entry
 * while it is true. User input leaves this code only as Action values passed to onAction. The only
 * state kept here is a remembered flag in the info link that shows or hides its bottom sheet.
 */
package briteno.view

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import android.widget.TextView
import app.amount.AmountLimits
import transformation.AmountAlignment as AmountFormat
import app.bottomsheet.ModalBottomSheet
import app.banking.support.currencySymbol
import app.changeorder.Action
import app.changeorder.OptionsItem
import app.changeorder.OptionsState
import number.format.LocaleNumberFormat
import app.resource.ResourceIds
import app.text3.resolveComposable
import app.theme.Theme
import app.ui.textfield.TextField
import app.ui.textfield.VisualTransformation
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import ui.message.MessageBoxContent
import ui.message.MessageBoxStyle
import com.solvevia.banking.api.broker.model.shared.Units
import io.noties.markwon.Markwon
import h9.MarkdownStylePlugin

internal object ChangeOrderViewProvider {

    @Composable
    fun provide(
        item: OptionsItem,
        state: OptionsState,
        onAction: (Action) -> Unit
    ) {
        // Each branch except the error item receives the loading flag, because the error message
        // has nothing to click or type into. infoLinkView takes its arguments in a different order
        // from the other builders.
        when (item) {
            is OptionsItem.DataItem -> dataItemView(item, state.loading, onAction)
            is OptionsItem.LimitItem -> limitView(item, state.loading, onAction)
            is OptionsItem.LinkItem -> infoLinkView(state.loading, onAction, item)
            is OptionsItem.ErrorItem -> errorMessageView(item)
        }
    }

    @Composable
    private fun dataItemView(
        item: OptionsItem.DataItem,
        loading: Boolean,
        onAction: (Action) -> Unit
    ) {
        val modifier = Modifier.testTag("BriteNoView_data_item")

        // Only a row that ends its group (ONLY or LAST) gets bottom padding, so rows in one group
        // stay flush and the gap appears after the group. For example, FIRST, FIRST, LAST gives
        // 0.dp, 0.dp, spacingMedium.
        val itemSpacing = if (item.groupPosition == GroupPosition.ONLY
            || item.groupPosition == GroupPosition.LAST
        ) {
            Theme.dimens.spacingMedium
        } else 0.dp

        ListItem(
            modifier = modifier
                .padding(
                    start = Theme.dimens.spacingMedium,
                    end = Theme.dimens.spacingMedium,
                    bottom = itemSpacing,
                ),
            headlineText = stringResource(item.key),
            hasIcon = item.showChevron,
            groupPosition = item.groupPosition,
            headlineContent = {
                Text(
                    text = item.value.resolveComposable(),
                    style = Theme.typography.titleStyle,
                    color = if (item.valueSubdued) {
                        // valueSubdued draws the value in the secondary text color instead of the
                        // primary one.
                        Theme.colors.textSecondary
                    } else {
                        Theme.colors.textPrimary
                    }
                )
            },
            onClick = if (loading) null else { { item.action?.let { onAction(it) } } }
        )
    }

    @Composable
    private fun infoLinkView(
        loading: Boolean,
        onAction: (Action) -> Unit,
        item: OptionsItem.LinkItem
    ) {
        // Controls whether the bottom sheet is visible. It is held only for as long as this
        // composable stays in the composition.
        var checked by remember { mutableStateOf(false) }
        Text(
            modifier = Modifier
                .testTag("BriteNoView_infoLink_text")
                .fillMaxWidth()
                .clickable(enabled = !loading,
                    onClick = {
                        onAction(Action.OnInfoLinkClick)
                        if (item.contentfulMessage != null) {
                            // The flag flips only when there is a message to show, but
                            // OnInfoLinkClick is sent on every enabled click either way.
                            // Dismissing the sheet sets the flag back to false, so the next click
                            // opens it again.
                            checked = !checked
                        }
                    })
                .padding(
                    horizontal = Theme.dimens.spacingSmall,
                    vertical = Theme.dimens.spacingXSmall
                ),
            text = stringResource(ResourceIds.infoLinkText),
            style = Theme.typography.bodyStyle,
            color = Theme.colors.textPrimary,
            textDecoration = TextDecoration.Underline
        )
        // Without a contentfulMessage, no sheet is composed and the link only sends its action.
        if (item.contentfulMessage != null) {
            ModalBottomSheet(
                isVisible = checked,
                title = item.contentfulMessage.title,
                onDismissRequest = { checked = false },
            ) {
                // The message text is markdown, rendered by Markwon into a TextView
                AndroidView(factory = { context ->
                    TextView(context).apply {
                        // The markdown is set inside the factory, which runs when the TextView is
                        // created, with MarkdownStylePlugin applied. No update block is given.
                        Markwon.builder(context)
                            .usePlugin(MarkdownStylePlugin(context))
                            .build()
                            .setMarkdown(
                                this,
                                item.contentfulMessage.message
                            )
                    }
                })
            }
        }
    }

    @Composable
    private fun errorMessageView(item: OptionsItem.ErrorItem) {
        // Padding is applied before the test tag, so the tagged node includes the padding.
        val modifier = Modifier
            .padding(Theme.dimens.spacingMedium)
            .testTag("BriteNoView_error_message")
        MessageBoxContent(
            style = MessageBoxStyle.info,
            modifier = modifier,
            text = item.message.resolveComposable(),
            title = item.title
        )
    }

    @Composable
    private fun limitTextFieldView(
        item: OptionsItem.LimitInput,
        loading: Boolean,
        onStopValueChange: (String) -> Unit
    ) {
        // Shows item.inputRaw as it is and passes every edit, unchanged, to the caller's callback.
        // Formatting is only visual, done by the currency transformation. The integer part is
        // capped at nine digits, and the decimal places come from the default AmountLimits.
        TextField(
            modifier = Modifier
                .testTag("BriteNoView_limit_input")
                .animateContentSize()
                .fillMaxWidth()
                .padding(top = Theme.dimens.spacingXSmall),
            value = item.inputRaw,
            label = stringResource(item.hint),
            enabled = !loading,
            error = item.error?.let { stringResource(it) },
            onValueChange = { onStopValueChange(it) },
            maxLines = 1,
            visualTransformation = VisualTransformation.CurrencyAmount(
                currencySymbol = item.amountUnit.currencySymbol(),
                currencySymbolAlign = if (LocaleNumberFormat.isCurrencySymbolPrefix() && item.amountUnit.unit == Units.CURRENCY) {
                    // The symbol goes on the left only when the locale puts the currency symbol
                    // before the number and the unit is CURRENCY. Any other unit puts it on the
                    // right, whatever the locale.
                    AmountFormat.Alignment.LEFT
                } else {
                    AmountFormat.Alignment.RIGHT
                },
                maxIntegerDigitsCount = 9,
                maxDecimalDigitsCount = AmountLimits.default().maxDecimalDigits()
            )
        )
    }

    @Composable
    private fun limitView(
        item: OptionsItem.LimitItem,
        loading: Boolean,
        onAction: (Action) -> Unit
    ) {
        // A limit item always stands alone as ONLY and always gets medium bottom padding. Its
        // click handler is an empty lambda, so the row itself sends no action.
        ListItem(
            modifier = Modifier
                .testTag("BriteNoView_limit_item")
                .padding(
                    start = Theme.dimens.spacingMedium,
                    end = Theme.dimens.spacingMedium,
                    bottom = Theme.dimens.spacingMedium
                ),
            headlineText = item.limitTypeTitle.resolveComposable(),
            supportingText = stringResource(item.limitTypeDescription),
            groupPosition = GroupPosition.ONLY,
            content = if (item.stopInput == null && item.limitInput == null) null else {
                {
                    // The Column is built only when at least one input exists. With neither
                    // stopInput nor limitInput, content is null and the row shows just its title
                    // and description.
                    Column(
                        modifier = Modifier.padding(top = Theme.dimens.spacingLarge)
                    ) {
                        // The stop field comes first and its edits are sent as OnStopValueChange.
                        // It shares its builder with the limit field below; the two differ only in
                        // which Action wraps the new text.
                        item.stopInput?.let {
                            limitTextFieldView(
                                item = it,
                                loading = loading,
                                onStopValueChange = { newValue ->
                                    onAction(Action.OnStopValueChange(newValue))
                                }
                            )
                        }
                        // The limit field's edits are sent as OnLimitValueChange. The builder's
                        // parameter is still named onStopValueChange here, but it carries
                        // whichever callback it is given.
                        item.limitInput?.let {
                            limitTextFieldView(
                                item = it,
                                loading = loading,
                                onStopValueChange = { newValue ->
                                    onAction(Action.OnLimitValueChange(newValue))
                                }
                            )
                        }
                    }
                }
            },
            onClick = {}
        )
    }
}
