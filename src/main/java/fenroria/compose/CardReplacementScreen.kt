/*
 * Draws the card replacement state as a scrolling column under a top bar with a back button.
 * CardReplacementScreen works out two values from the state, the picked reason and whether a
 * request is running. It passes them with the event handler to CardReplacementRow for each item.
 * Each item kind maps to its own widget. Only reason rows and buttons that carry an action send
 * events.
 */
package fenroria.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.card.replacement.CardReplacementButtonItem
import app.card.replacement.CardReplacementCardItem
import app.card.replacement.CardReplacementDescriptionItem
import app.card.replacement.CardReplacementInfoboxItem
import app.card.replacement.CardReplacementItem
import app.card.replacement.CardReplacementLabelItem
import app.card.replacement.CardReplacementReasonSelectionItem
import app.card.replacement.CardReplacementViewState
import app.text3.resolveComposable
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.solvevia.banking.R
import listitems.RadioButtonItem
import sellaza.ScreenEvent
import stella.StellaScaffold
import stella.content.StellaColumn
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import ui.message.MessageBox
import ui.message.MessageBoxStyle
import ui2.AppTheme

/**
 * The card replacement screen: the view model's rows in their order. Taps on a reason or a button
 * go to [eventHandler] as the row's [ScreenEvent]; buttons wait while a replacement is sent.
 */
@Composable
internal fun CardReplacementScreen(
    state: CardReplacementViewState,
    eventHandler: (ScreenEvent) -> Unit,
    backIconClickHandler: () -> Unit,
) {
    // Non-null only in Update. The view model switches to Loading while a request runs, so the
    // picked reason stays marked only if its option's own isChecked is set.
    val selected = (state.cardReplacementState as? CardReplacementViewState.CardReplacementState.Update)?.reason
    // While true, every button shows its loading look at the same time.
    val loading = state.cardReplacementState == CardReplacementViewState.CardReplacementState.Loading
    // The scaffold hands one scroll state to the top bar and, together with the inner padding, to
    // the column, so both follow the same scroll.
    StellaScaffold(
        topBar = {
            StellaTopBar(
                stellaScrollState = it,
                title = { Text(text = stringResource(R.string.fenroria_title), color = Theme.colors.text) },
                navigationIcon = { StellaTopBarBackButton(backIconClickHandler) },
            )
        },
    ) { innerPadding, scrollState ->
        StellaColumn(
            innerPadding = innerPadding,
            scrollState = scrollState,
            verticalArrangement = Arrangement.spacedBy(Theme.dimens.smallPadding),
        ) {
            // Rows keep the view model's order: the description, the card label, the card, the
            // reason label, the reasons, the address label, the address infobox, and then the
            // buttons for the current state.
            state.items.forEach { CardReplacementRow(it, selected, loading, eventHandler) }
        }
    }
}

/**
 * selected is compared with each option's reason by equality, so it must be the reason value taken
 * from Update.
 */
@Composable
private fun CardReplacementRow(item: CardReplacementItem, selected: Any?, loading: Boolean, eventHandler: (ScreenEvent) -> Unit) {
    // A reason row joins its title and optional subtitle with a line break and allows two lines. A
    // button with a null action is disabled and sends nothing. Item kinds not listed fall to else
    // and draw nothing.
    when (item) {
        is CardReplacementDescriptionItem -> Text(text = stringResource(item.description), color = Theme.colors.text)
        is CardReplacementLabelItem -> Text(text = stringResource(item.label), color = Theme.colors.text)
        is CardReplacementCardItem -> {
            // Copied to a local so that the null check below lets the lambda use it as a non-null
            // resource id.
            val icon = item.cardIcon
            // The card is always drawn as a group of one. Without an icon, the leading slot is
            // left null.
            ListItem(
                modifier = Modifier.testTag("FenroRia_card_listItem"),
                title = item.name,
                subtitle = item.subtitle,
                groupPosition = GroupPosition.ONLY,
                leadingContent = if (icon == null) null else {
                    { Image(painter = painterResource(icon), contentDescription = null) }
                },
            )
        }
        // The reason rows are of the older UI library, which reads its colours from its own theme.
        is CardReplacementReasonSelectionItem -> AppTheme { item.options.forEachIndexed { index, option ->
            RadioButtonItem(
                index = index,
                description = stringResource(option.title) + (option.subtitle?.let { "\n" + stringResource(it) } ?: ""),
                groupPosition = GroupPosition.NONE,
                onSelectionChanged = { eventHandler(ScreenEvent.OnReasonClick(option.reason)) },
                modifier = Modifier.testTag("FenroRia_reason_${option.reason.name}"),
                selected = option.isChecked || option.reason == selected,
                enabled = true,
                maxLines = 2,
            )
        } }
        is CardReplacementInfoboxItem -> MessageBox(
            style = MessageBoxStyle.info,
            modifier = Modifier.testTag("FenroRia_address_messageBox"),
            text = item.text?.resolveComposable(),
        )
        is CardReplacementButtonItem -> Button(
            text = stringResource(item.title),
            buttonType = ButtonTypes.medium,
            color = if (item.primary) ButtonColors.primary else ButtonColors.tertiary,
            onClick = { item.action?.let(eventHandler) },
            modifier = Modifier.fillMaxWidth().testTag("FenroRia_button_${if (item.primary) "primary" else "secondary"}"),
            enabled = item.action != null,
            loading = loading,
        )
        else -> Unit
    }
}
