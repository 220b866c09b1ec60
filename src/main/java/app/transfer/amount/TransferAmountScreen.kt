/*
 * Renders the transfer amount step as a scaffold with a back-button top bar, a bottom bar holding
 * the submit button, and a scrolling column. The layout depends on the edit mode. EDIT_DESCRIPTION
 * shows only the description field in the column. Any other mode shows the amount input with an
 * animated balance message, and puts the description, when visible, above the button in the bottom
 * bar. Two focus requesters are created once and shared, so the mode-keyed effect and the amount
 * field's Next action can move focus between fields. Edits and submits are sent as actions through
 * onAction, and displayed values are read from the passed state.
 */
package app.transfer.amount

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.transfers.model.TransferEditMode
import app.amountinput.AmountInput
import app.banking.support.formatNumber
import app.banking.support.amountAlignment
import app.action.Action
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import app.uilibrary.stellatopbar.topBarTitleText
import stella.StellaScaffold
import stella.content.StellaColumn
import stella.content.component.StellaColumnSpacer
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import ui.message.MessageBox
import ui.message.MessageBoxStyle
import app.ui.textfield.TextField
import transferstrings.TransferStrings
import java.math.BigDecimal

@Composable
fun TransferAmountScreen(
    title: String,
    subtitle: String,
    state: TransferAmountViewState,
    mode: TransferEditMode?,
    onAction: (Action) -> Unit,
    onToolbarNavigateBack: () -> Unit
) {
    val isInEditDescriptionMode = mode == TransferEditMode.EDIT_DESCRIPTION

    // remember keeps both requesters stable across recompositions, so the instance attached to a
    // field by focusRequester is the same one the effect and keyboard actions later call.
    val amountFocusRequester = remember { FocusRequester() }
    val descriptionFocusRequester = remember { FocusRequester() }

    StellaScaffold(
        modifier = Modifier.testTag("TransferAmount_screen_column"),
        topBar = { stellaScrollState ->
            topBar(
                stellaScrollState,
                title = { topBarTitleText(title, subtitle) },
                navigationIcon = {
                    StellaTopBarBackButton(onToolbarNavigateBack)
                }
            )
        },
        bottomBar = { stellaScrollState ->
            StellaBottomBar(scrollState = stellaScrollState) {
                // The description goes in the bottom bar unless the mode is EDIT_DESCRIPTION,
                // where the column shows it instead, so it is never composed twice with the same
                // requester.
                if (state.descriptionVisible && mode != TransferEditMode.EDIT_DESCRIPTION) {
                    DescriptionTextField(state, onAction, descriptionFocusRequester)
                }

                Button(
                    text = when (mode) {
                        // A null mode shows the continue label; every non-null edit mode shows the
                        // apply label.
                        null -> stringResource(TransferStrings.amountContinueButton)
                        else -> stringResource(TransferStrings.amountApplyButton)
                    },
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.secondary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("TransferAmount_applyButton_button"),
                    enabled = state.continueButtonEnabled,
                    onClick = {
                        onAction(Action.ButtonClick(state.description.isNotEmpty()))
                    })
            }
        }) { padding, scrollState ->
        StellaColumn(
            modifier = Modifier
                .testTag("TransferAmount_scrollableScreen_lazyColumn"),
            contentPadding = padding,
            scrollState = scrollState,
            verticalArrangement = Arrangement.spacedBy(Theme.spacing.contentSpacing)
        ) {
            // Focus the description when only it is edited, otherwise the amount
            LaunchedEffect(mode) {
                // Keyed on mode, this reruns only when the mode changes, not on each state update
                // such as a typed digit.
                if (isInEditDescriptionMode) {
                    descriptionFocusRequester.requestFocus()
                } else {
                    amountFocusRequester.requestFocus()
                }
            }

            // In this mode the amount input and balance messages are not composed at all.
            if (mode == TransferEditMode.EDIT_DESCRIPTION) {
                DescriptionTextField(state, onAction, descriptionFocusRequester)
            } else {
                StellaColumnSpacer(Theme.dimens.spacing)
                AmountInput(state, onAction, mode, amountFocusRequester, descriptionFocusRequester)

                // The visibility covers either flag, so the box animates in once and then swaps
                // content without a second enter animation.
                AnimatedVisibility(
                    visible = state.insufficientBalanceErrorVisible || state.insufficientBalanceWarningVisible,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically()
                ) {
                    // When both flags are true only the error box shows, because the first
                    // matching branch wins.
                    when {
                        state.insufficientBalanceErrorVisible -> {
                            MessageBox(
                                style = MessageBoxStyle.error,
                                modifier = Modifier
                                    .testTag("TransferAmount_insufficientBalanceError_messagebox"),
                                text = stringResource(TransferStrings.insufficientBalanceError)
                            )
                        }

                        state.insufficientBalanceWarningVisible -> {
                            MessageBox(
                                style = MessageBoxStyle.warning,
                                modifier = Modifier
                                    .testTag("TransferAmount_insufficientBalanceWarning_messagebox"),
                                text = stringResource(TransferStrings.insufficientBalanceWarning)
                            )
                        }
                    }
                }

                StellaColumnSpacer(Theme.dimens.spacing)
            }
        }
    }
}

/**
 * Adapts the view state to the library amount field. The call inside resolves to the imported
 * AmountInput because it passes named parameters this wrapper does not declare.
 */
@Composable
private fun AmountInput(
    state: TransferAmountViewState,
    onAction: (Action) -> Unit,
    mode: TransferEditMode?,
    amountFocusRequester: FocusRequester,
    descriptionFocusRequester: FocusRequester
) {
    AmountInput(
        modifier = Modifier
            .focusRequester(amountFocusRequester)
            .testTag("TransferAmount_input_amountInput"),
        value = state.amount,
        onValueChanged = { onAction.invoke(Action.EditAmount(it)) },
        errorText = state.balanceText,
        currencySymbolAlign = amountAlignment(),
        zeroAmountPlaceholder = BigDecimal.ZERO.formatNumber(Units.CURRENCY),
        currencySymbol = stringResource(TransferStrings.amountInputEndText),
        keyboardOptions = KeyboardOptions(
            imeAction = if (state.descriptionVisible && mode == null) {
                // Next is offered only in the initial flow with a visible description, since the
                // description then sits below in the bottom bar. For example, mode null with the
                // description visible gives Next, and any non-null mode gives Go, which submits
                // like the button.
                ImeAction.Next
            } else {
                ImeAction.Go
            }
        ),
        keyboardActions = KeyboardActions(onGo = {
            onAction.invoke(Action.ButtonClick(state.description.isNotEmpty()))
        }, onNext = {
            if (state.descriptionVisible) {
                // The visibility check is repeated here because the description field, and so its
                // requester, is only composed while descriptionVisible is true.
                descriptionFocusRequester.requestFocus()
            }
        })
    )
}

/**
 * Shared by both the bottom bar and the column. Its Go action sends the same ButtonClick as the
 * submit button, flagging whether a description was typed. For example, an empty description sends
 * false.
 */
@Composable
private fun DescriptionTextField(
    state: TransferAmountViewState,
    onAction: (Action) -> Unit,
    descriptionFocusRequester: FocusRequester
) {
    // Composes nothing while the description is hidden, so callers that skip this check still show
    // no field.
    if (state.descriptionVisible) {
        // The error text and error styling both follow descriptionErrorVisible, and input is
        // capped at 140 characters.
        TextField(
            modifier = Modifier
                .focusRequester(descriptionFocusRequester)
                .testTag("TransferAmount_description_textField"),
            label = stringResource(TransferStrings.descriptionLabel),
            onValueChange = { onAction.invoke(Action.EditDescription(it)) },
            value = state.description,
            supportingText = stringResource(TransferStrings.descriptionErrorText)
                .takeIf { state.descriptionErrorVisible },
            isError = state.descriptionErrorVisible,
            maxLength = 140,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go),
            keyboardActions = KeyboardActions(onGo = {
                onAction.invoke(Action.ButtonClick(state.description.isNotEmpty()))
            }),
            singleLine = false,
        )
    }
}
