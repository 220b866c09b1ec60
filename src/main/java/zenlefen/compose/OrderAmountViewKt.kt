/*
 * Renders the order-amount entry screen in Compose: a scrollable list with a title, an amount
 * field, an animated error box and a row of preset pills, plus a continue button pinned below. The
 * screen keeps no amount state of its own. It redraws from the AipOrderAmountState and presets it
 * is given, and every user action leaves through one callback as an AipOrderAmountEvent. Typing
 * sends ValueChange. The keyboard's Go key and the button both send ContinueClick. A preset tap
 * first hides the keyboard and clears focus, then sends PresetClick.
 */
package zenlefen.compose

import aip.orderamount.AipOrderAmountEvent
import aip.orderamount.AipOrderAmountPreset
import aip.orderamount.AipOrderAmountState
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import app.ui.textfield.TextField as AmountInput
import app.ui.textfield.VisualTransformation.CurrencyAmount
import app.banking.support.amountAlignment
import app.pill.Pill
import app.pill.PillSizes
import app.screen2.BottomButtonSection
import app.text3.resolveComposable
import app.theme.Theme
import broker.R
import button.Button
import button.ButtonColors
import button.ButtonTypes
import ui.message.MessageBoxContent
import ui.message.MessageBoxStyle

@Composable
internal fun OrderAmountInputView(
    paddingValues: PaddingValues,
    listState: LazyListState,
    state: AipOrderAmountState,
    presets: List<AipOrderAmountPreset>,
    onActionHandler: (AipOrderAmountEvent) -> Unit
) {
    // Both are read at this level so the preset callback can dismiss the keyboard; the controller
    // can be null, which is why it is called with ?.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the top inset of paddingValues is applied, and weight(1f) lets the list take the
        // space left over by the bottom section.
        LazyColumn(
            modifier = Modifier
                .nestedScroll(rememberNestedScrollInteropConnection())
                .padding(top = paddingValues.calculateTopPadding())
                .weight(1f) // to keep Bottom Button always at the bottom
                .testTag("OrderAmountInputView_items_list"),
            state = listState,
            contentPadding = PaddingValues(top = Theme.dimens.screenPadding),
            verticalArrangement = Arrangement.Top
        ) {
            item { OrderAmountViewComposables.titleComposable(this) }
            item {
                showInputField(state.amountRaw, onActionHandler) // input view
                // Qualifying with this@Column picks the ColumnScope overload of
                // AnimatedVisibility. The content stays composed while the exit animation runs,
                // after state.error has already become null, so text and title read the error
                // null-safely.
                this@Column.AnimatedVisibility(visible = state.error != null) {
                    MessageBoxContent(
                        modifier = Modifier
                            .padding(Theme.dimens.screenPadding)
                            .testTag("OrderAmountInputView_error_message"),
                        style = MessageBoxStyle.info,
                        text = state.error?.message?.resolveComposable(),
                        title = state.error?.title?.let { stringResource(it) }
                    )
                }
            }
            item {
                // The order matters here: the keyboard and focus are dropped before the event is
                // sent, so the field is not still editing when the preset amount arrives through
                // state.
                showPresets(presets = presets, onEvent = { preset ->
                    keyboardController?.hide() // Hide keyboard and clear focus on preset selection
                    focusManager.clearFocus()
                    onActionHandler(AipOrderAmountEvent.PresetClick(preset))
                })
            }
        }

        // The same listState drives both the list and the bottom section, so the section can react
        // to the list's scroll position.
        BottomButtonSection(listState = listState) {
            Button(
                text = stringResource(R.string.order_amount_continue),
                buttonType = ButtonTypes.medium,
                color = ButtonColors.primary,
                onClick = remember(onActionHandler) { { onActionHandler(AipOrderAmountEvent.ContinueClick) } },
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("OrderAmountInputView_continue_button"),
            )
        }
    }
}

/**
 * Lays the presets out in a horizontally scrollable row, so any number of pills fits without
 * wrapping; an empty list shows an empty row.
 */
@Composable
private fun showPresets(presets: List<AipOrderAmountPreset>, onEvent: ((AipOrderAmountPreset) -> Unit)) {
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = Theme.dimens.screenPadding)
            .testTag("OrderAmountInputView_presets_row"),
        horizontalArrangement = Arrangement.spacedBy(Theme.dimens.itemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No pill is ever shown as selected. Each test tag is built from preset.input, so two
        // presets with the same input would share a tag. The remembered click lambda is keyed on
        // both onEvent and preset.
        presets.forEach { preset ->
            Pill(
                modifier = Modifier.testTag("OrderAmountInputView_preset_${preset.input}"),
                text = preset.label,
                sizes = PillSizes.large,
                selected = false,
                onClick = remember(onEvent, preset) { { onEvent(preset) } }
            )
        }
    }
}

/**
 * value is the raw amount string from state. How it is shown is left to CurrencyAmount, with
 * symbol placement taken from amountAlignment().
 */
@Composable
private fun showInputField(
    value: String,
    onEvent: (AipOrderAmountEvent) -> Unit
) {
    AmountInput(
        modifier = Modifier.testTag("OrderAmountInputView_amount_input"),
        value = value,
        onValueChange = remember(onEvent) {
            { value: String -> onEvent(AipOrderAmountEvent.ValueChange(value)) }
        },
        placeholder = null,
        visualTransformation = CurrencyAmount(currencySymbolAlign = amountAlignment()),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go),
        label = stringResource(R.string.order_amount_input_label),
        keyboardActions = KeyboardActions(
            onGo = remember(onEvent) {
                { _: KeyboardActionScope ->
                    onEvent(
                        AipOrderAmountEvent.ContinueClick
                    )
                }
            }
        )
    )
}
