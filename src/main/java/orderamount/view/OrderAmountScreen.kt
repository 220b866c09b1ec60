/*
 * Renders an order-amount entry screen in Compose from one OrderAmountViewState and sends the
 * user's input and taps upward, mostly as UiEvent values through onActionHandler; the back arrow
 * and the options button use their own callbacks. OrderAmountScreen builds the scaffold and top
 * bar, then stacks the amount input, an optional error box, an optional info box and a footer. The
 * footer holds the order-type and volume summaries and the continue button. The only local state
 * is in InputField, which asks for focus once per saved screen state. A single FocusManager is
 * taken at the top and passed down, so the input's Done action and the continue button both drop
 * focus from the input.
 */
package orderamount.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import orderamount.R
import app.banking.support.amountAlignment
import app.order.amount.OrderAmountViewState
import app.event.UiEvent
import button.Button
import button.ButtonColors
import button.ButtonTypes
import stella.StellaScaffold
import stella.content.StellaColumn
import stella.content.component.StellaSpacer
import app.uilibrary.stellatopbar.StellaTopBarTitle
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBar
import app.text3.Text as TextResource
import app.text3.resolveComposable
import app.amountinput.AmountInput
import app.amount.OrderAmountInputType
import ui.message.MessageBox
import ui.message.MessageBoxStyle
import ui.state.ControlState
import app.theme.Theme

/**
 * Most of the body comes from state; title and subtitle go only to the top bar, while placeholder
 * and withSupportingText are only forwarded to InputField.
 */
@Composable
fun OrderAmountScreen(
    state: OrderAmountViewState,
    placeholder: TextResource?,
    withSupportingText: Boolean,
    onActionHandler: (UiEvent) -> Unit,
    onToolbarNavigateBack: () -> Unit,
    title: String,
    subtitle: String,
    onOptionsClick: () -> Unit,
) {
    // This is the composition's FocusManager, despite its name; children call clearFocus on it to
    // take focus away from the amount input.
    val keyboardController = LocalFocusManager.current

    // The scroll state the scaffold hands to the topBar lambda is the same one later passed to
    // StellaColumn, so both see the same content scroll.
    StellaScaffold(
        topBar = { stellaScrollState ->
            StellaTopBar(
                stellaScrollState = stellaScrollState,
                title = { StellaTopBarTitle(title = title, subtitle = subtitle) },
                navigationIcon = { StellaTopBarBackButton(onClick = onToolbarNavigateBack) },
                actions = {
                    Button(
                        text = stringResource(R.string.order_amount_options_button),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.subtle,
                        onClick = onOptionsClick,
                    )
                },
            )
        },
    ) { innerPadding, stellaScrollState ->
        StellaColumn(
            modifier = Modifier.testTag(tag = "OrderAmountInputView_items_list"),
            innerPadding = innerPadding,
            scrollState = stellaScrollState,
            horizontalAlignment = Alignment.CenterHorizontally,
            contentPadding = PaddingValues(vertical = Theme.dimens.margin),
        ) {
            StellaSpacer()

            InputField(
                state = state,
                placeholder = placeholder,
                withSupportingText = withSupportingText,
                onActionHandler = onActionHandler,
                keyboardController = keyboardController,
            )
            // AnimatedVisibility keeps its content composed while the exit animation runs, when
            // validationError is already null, so the safe calls below let title and text become
            // null instead of failing.
            AnimatedVisibility(visible = state.validationError != null) {
                MessageBox(
                    modifier = Modifier
                        .padding(
                            start = Theme.dimens.margin,
                            top = Theme.dimens.margin,
                            end = Theme.dimens.margin,
                        )
                        .testTag(tag = "OrderAmountInputView_error_message"),
                    style = MessageBoxStyle.error,
                    title = state.validationError?.title?.resolveComposable(),
                    text = state.validationError?.message?.resolveComposable(),
                )
            }
            // Shown while infoMessage is non-null; the action button appears only when the message
            // carries a clickAction, because buttonText and onAction both become null without one.
            AnimatedVisibility(visible = state.infoMessage != null) {
                MessageBox(
                    modifier = Modifier
                        .padding(
                            start = Theme.dimens.margin,
                            top = Theme.dimens.margin,
                            end = Theme.dimens.margin,
                        )
                        .testTag(tag = "OrderAmountInputView_info_message"),
                    style = MessageBoxStyle.info,
                    title = state.infoMessage?.title?.resolveComposable(),
                    text = state.infoMessage?.message?.resolveComposable(),
                    buttonText = stringResource(R.string.order_amount_info_message_action)
                        .takeIf { state.infoMessage?.clickAction != null },
                    onAction = state.infoMessage?.clickAction?.let { action ->
                        { onActionHandler(action) }
                    },
                )
            }

            StellaSpacer()

            FooterBlock(
                state = state,
                keyboardController = keyboardController,
                onActionHandler = onActionHandler,
            )
        }
    }
}

/**
 * Shows the order-type and volume summaries side by side above a full-width continue button.
 */
@Composable
private fun FooterBlock(
    state: OrderAmountViewState,
    keyboardController: FocusManager,
    onActionHandler: (UiEvent) -> Unit,
) {
    // imePadding keeps the footer above the soft keyboard while it is open.
    Column(modifier = Modifier.imePadding()) {
        HorizontalDivider(color = Theme.colors.divider)
        // Both blocks take the height of the taller one so the divider spans the whole row
        Row(modifier = Modifier.height(IntrinsicSize.Min)) {
            // Both halves share this vertical padding so their labels and values line up across
            // the divider.
            val blockVerticalPadding = 10.dp
            // This is the only clickable block, and it sends OrderTypeClick. Because clickable
            // comes before padding in the chain, the padded area is part of the touch target. Each
            // half takes weight 1f, so the two halves split the row equally.
            OrderTypeBlock(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f)
                    .clickable { onActionHandler(UiEvent.OrderTypeClick) }
                    .padding(horizontal = Theme.dimens.margin, vertical = blockVerticalPadding),
                state = state,
            )
            VerticalDivider(color = Theme.colors.divider)
            VolumeBlock(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f)
                    .padding(horizontal = Theme.dimens.margin, vertical = blockVerticalPadding),
                state = state,
            )
        }
        // The button is enabled only for ControlState.ENABLED and shows a spinner only for
        // LOADING; any other state leaves it disabled without a spinner. On click, focus is
        // cleared before ContinueClick is dispatched.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Theme.dimens.margin)
                .testTag(tag = "OrderAmountInputView_continue_button"),
            text = stringResource(R.string.order_amount_continue_button),
            color = ButtonColors.primary,
            buttonType = ButtonTypes.medium,
            enabled = state.continueButtonState == ControlState.ENABLED,
            loading = state.continueButtonState == ControlState.LOADING,
            onClick = {
                keyboardController.clearFocus()
                onActionHandler(UiEvent.ContinueClick)
            },
        )
    }
}

/**
 * Left half of the footer: the order-type label with an icon, and the price for that order type
 * below it.
 */
@Composable
private fun OrderTypeBlock(
    modifier: Modifier,
    state: OrderAmountViewState,
) {
    Column(modifier = modifier) {
        Row {
            Text(
                text = state.orderTypeLabel.resolveComposable(),
                style = Theme.typography.label,
                color = Theme.colors.textSecondary,
            )
            // With a null contentDescription the icon is decorative, so accessibility services
            // read only the label text.
            Icon(
                modifier = Modifier.padding(start = Theme.dimens.iconSpacing, bottom = 1.dp),
                imageVector = ImageVector.vectorResource(R.drawable.ic_order_type),
                contentDescription = null,
                tint = Theme.colors.textSecondary,
            )
        }
        Text(
            text = state.orderTypePrice.resolveComposable(),
            style = Theme.typography.body,
            color = Theme.colors.textPrimary,
        )
    }
}

/**
 * Right half of the footer, aligned to the end edge: a fixed volume label above the estimated
 * volume from state.
 */
@Composable
private fun VolumeBlock(
    modifier: Modifier,
    state: OrderAmountViewState,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.End,
    ) {
        Text(
            modifier = Modifier.padding(bottom = 1.dp),
            text = stringResource(R.string.order_amount_volume_label),
            style = Theme.typography.label,
            color = Theme.colors.textTertiary,
            textAlign = TextAlign.End,
        )
        Text(
            text = state.estimatedVolume.resolveComposable(),
            style = Theme.typography.body,
            color = Theme.colors.textPrimary,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * Wraps AmountInput, wiring its focus, limits and callbacks to state and to onActionHandler.
 */
@Composable
private fun InputField(
    state: OrderAmountViewState,
    placeholder: TextResource?,
    withSupportingText: Boolean,
    onActionHandler: (UiEvent) -> Unit,
    keyboardController: FocusManager,
) {
    // remember keeps the same FocusRequester across recompositions, and that instance is the one
    // attached to the input's modifier below.
    val focusRequester = remember { FocusRequester() }
    // rememberSaveable lets this flag survive configuration changes, so a rotated screen does not
    // pull focus back to the input.
    var focusRequested by rememberSaveable { mutableStateOf(false) }

    // Focus the input only once, also across configuration changes
    LaunchedEffect(Unit) {
        // The flag is set before the delay, so a recomposition or restart of this effect never
        // queues a second request.
        if (!focusRequested) {
            focusRequested = true
            delay(100)
            focusRequester.requestFocus()
        }
    }

    // Input is disabled while the continue action is LOADING. The input type sets the decimal
    // limit: PIECES allows four decimal digits, as in 1.2345, and any other type allows two, as in
    // 12.34. takeIf turns both the alternative-unit text and its click handler into null when
    // withSupportingText is false, and a tap on that text sends UnitSwitchClick. The value shown
    // is read from state.amountInput.rawInput, and each edit is sent as ValueChange.
    AmountInput(
        modifier = Modifier
            .testTag(tag = "OrderAmountInputView_amount_input")
            .padding(horizontal = Theme.dimens.margin)
            .focusRequester(focusRequester),
        value = state.amountInput.rawInput,
        zeroAmountPlaceholder = placeholder?.resolveComposable(),
        enabled = state.continueButtonState != ControlState.LOADING,
        currencySymbol = state.amountInput.displayUnit.resolveComposable(),
        showCurrency = true,
        currencySymbolAlign = amountAlignment(),
        maxDecimalDigitsCount = if (state.amountInput.inputType == OrderAmountInputType.PIECES) 4 else 2,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(
            onDone = {
                keyboardController.clearFocus()
            }
        ),
        buttonLabel = stringResource(R.string.order_amount_input_view_max_amount_button),
        onErrorClick = { onActionHandler(UiEvent.UnitSwitchClick) }.takeIf { withSupportingText },
        errorText = state.amountInAlternativeUnit?.resolveComposable()?.takeIf { withSupportingText },
        onValueChanged = { onActionHandler(UiEvent.ValueChange(value = it)) },
        onButtonClick = { onActionHandler(UiEvent.AvailableAmountClick) },
    )
}
