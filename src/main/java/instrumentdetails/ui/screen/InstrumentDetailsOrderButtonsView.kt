/*
 * Lays out the order actions for an instrument: a row with sell and buy buttons, and under it an
 * optional full-width AIP button. A single ControlState in item.orderButtonsState sets each
 * button's visibility, enabled flag and spinner. Every click reaches the caller through the one
 * secondaryAction callback, with a ClickEvent naming the pressed button.
 */
package instrumentdetails.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import app.resource.ResourceIds
import button.Button
import button.ButtonTypes
import button.ButtonColors
import ui.state.ControlState
import ui.event.ClickEvent
import app.instrumentdetails.InstrumentDetailsOrderButtonsItem

@Composable
fun InstrumentDetailsOrderButtonsView(item: InstrumentDetailsOrderButtonsItem,
                                      secondaryAction: (ClickEvent) -> Unit) {
    // Padding is set on the start, end and top (sectionSpacing) only, so nothing is added below
    // the last button.
    val modifier = Modifier
        .padding(start = Theme.dimens.contentPadding(), top = Theme.dimens.sectionSpacing(), end = Theme.dimens.contentPadding())
    // itemSpacing separates the button row from the AIP button beneath it.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Theme.dimens.itemSpacing()),
        horizontalAlignment = Alignment.Start
    ) {
        val buttonModifier: Modifier = Modifier
        Row(
            modifier = buttonModifier,
            horizontalArrangement = Arrangement.spacedBy(Theme.dimens.itemSpacing()),
            verticalAlignment = Alignment.Top
        ) {
            // Sell is shown for every state except HIDDEN. When it is hidden, buy is the only
            // weighted child and takes the whole row width.
            if (item.orderButtonsState.sellButtonState != ControlState.HIDDEN) {
                // One state maps to two flags: DISABLED turns enabled off, and LOADING turns
                // loading on. For example, LOADING gives enabled=true and loading=true, while any
                // other visible state gives an enabled button without a spinner.
                Button(
                    text = stringResource(ResourceIds.sellButtonText),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    enabled = item.orderButtonsState.sellButtonState != ControlState.DISABLED,
                    loading = item.orderButtonsState.sellButtonState == ControlState.LOADING,
                    modifier = Modifier.weight(1f)
                        .testTag("InstrumentDetailsOrderButtonsView_sellButton_text"),
                    onClick = { secondaryAction(ClickEvent.OnSellClick) })
            }
            // Buy is drawn in every case. Its state only sets enabled and loading, using the same
            // mapping as sell.
            Button(
                text = stringResource(ResourceIds.buyButtonText),
                buttonType = ButtonTypes.medium,
                color = ButtonColors.primary,
                enabled = item.orderButtonsState.buyButtonState != ControlState.DISABLED,
                loading = item.orderButtonsState.buyButtonState == ControlState.LOADING,
                modifier = Modifier.weight(1f)
                    .testTag("InstrumentDetailsOrderButtonsView_buyButton_text"),
                onClick = { secondaryAction(ClickEvent.OnBuyClick) })
        }
        // The AIP button sits in the column, outside the row, and uses ButtonColors.secondary
        // where sell and buy use primary.
        if (item.orderButtonsState.aipButtonState != ControlState.HIDDEN) {
            // fillMaxWidth makes it span the column. It follows the same state mapping and reports
            // ClickEvent.OnAipClick.
            Button(
                text = stringResource(ResourceIds.aipButtonText),
                buttonType = ButtonTypes.medium,
                color = ButtonColors.secondary,
                enabled = item.orderButtonsState.aipButtonState != ControlState.DISABLED,
                loading = item.orderButtonsState.aipButtonState == ControlState.LOADING,
                modifier = Modifier.testTag("InstrumentDetailsOrderButtonsView_aipButton_text")
                    .fillMaxWidth(),
                onClick = { secondaryAction(ClickEvent.OnAipClick) })
        }
    }
}
