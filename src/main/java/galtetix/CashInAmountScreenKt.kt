/*
 * Builds the cash-in amount entry screen: an amount field, a fee hint, an error or info message
 * box, a row of preset amount pills and a create button. The view model's state flow drives every
 * visible value, and its one-shot effect flow drives navigation, error reporting and haptic
 * feedback. User input goes back to the view model only through the small private helpers at the
 * end, which forward typed text, preset amounts and the submit action. Focus is requested for the
 * scaffold once on entry, and is cleared again after a preset tap or the keyboard's Done action.
 */
package galtetix

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.amountinput.AmountInput
import app.cashin.CashInAmount
import app.cashin.CashInEffect
import app.cyrator.R
import app.navigation4.Destination
import app.pill.Pill
import app.pill.PillSizes
import app.text3.resolveComposable
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import button.Button
import button.ButtonColors
import button.ButtonTypes
import obvera.CashDepositViewModel
import com.solvevia.banking.uilibrary.compose.util.ObserveAsEvents
import stella.StellaScaffold
import stella.content.StellaColumn
import stella.content.component.StellaSpacer as StellaColumnSpacer
import ui.message.MessageBoxContent
import ui.message.MessageBoxStyle

@Composable
fun CashInAmountScreen(
    viewModel: CashDepositViewModel,
    onNavigationAction: (Destination) -> Unit,
    onError: (Throwable) -> Unit,
) {
    // Collecting with lifecycle awareness stops collection while the screen is below the started
    // state; each read of state.value below takes part in recomposition.
    val state = viewModel.getState().collectAsStateWithLifecycle()
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val focus = remember { FocusRequester() }
    val hapticFeedback = LocalHapticFeedback.current

    // Each effect is handled once as it arrives rather than kept in state, so a recomposition
    // never repeats a navigation or vibration.
    ObserveAsEvents(viewModel.getEventFlow()) {
        when (it) {
            is CashInEffect.ErrorEffect -> onError(it.throwable)
            is CashInEffect.SuccessEffect -> {
                // The deposit carried by the success effect is passed straight into the barcode
                // destination.
                onNavigationAction(Destination.ToBarcode(it.deposit))
            }
            CashInEffect.HapticErrorEffect -> hapticFeedback.performHapticFeedback(HapticFeedbackType.Reject)
            CashInEffect.NavigateToMfaBlockedEffect -> {
                onNavigationAction(Destination.ToMfaBlocked)
            }
        }
    }

    // A constant key makes this run once when the screen enters composition; it runs after
    // composition, so the requester is already attached to the scaffold through its modifier.
    LaunchedEffect(true) {
        focus.requestFocus()
    }

    // The description is resolved here because stringResource is composable and cannot be called
    // inside the semantics lambda.
    val screenDescription = stringResource(id = R.string.cashin_shop_amount_screen_description)

    StellaScaffold(
        modifier = Modifier
            .focusRequester(focus)
            .semantics { contentDescription = screenDescription }
            .testTag("GalteTix_screen_column"),
        topBarSlot = { scroll ->
            StellaTopBar(
                stellaScrollState = scroll,
                title = { Text(text = stringResource(id = R.string.cashin_shop_amount_screen_title)) },
                navigationIcon = {
                    StellaTopBarBackButton(onClick = { onNavigationAction(Destination.Back()) })
                },
            )
        },
        content = { paddingValues, scrollState ->
            StellaColumn(
                modifier =
                    Modifier
                        .testTag("GalteTix_scrollableScreen_lazyColumn"),
                innerPadding = paddingValues,
                stellaScrollState = scrollState,
                contentPadding = PaddingValues(
                    vertical = Theme.dimens.defaultSpacing,
                ),
            ) {
                StellaColumnSpacer()
                AmountInput(
                    modifier =
                        Modifier
                            .padding(horizontal = Theme.dimens.defaultSpacing)
                            .testTag("GalteTix_amountInput_amountInput"),
                    buttonLabel = stringResource(id = R.string.cashin_shop_amount_screen_fee_hint, state.value.fee),
                    value = state.value.amount,
                    onValueChanged = { updateAmount(viewModel, it) },
                    errorText = null,
                    contentDescription = stringResource(id = R.string.cashin_shop_amount_screen_amount_label),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { hideKeyboard(focusManager) }),
                )

                // Example: an error with a null title and a null message counts as no error, so
                // the info branch runs; an error with only a title or only a message shows the
                // error box.
                val error = state.value.error
                if (error?.title == null && error?.message == null) {
                    // When there is neither an error to show nor info, nothing is drawn between
                    // the field and the spacer.
                    state.value.info?.let { info ->
                        MessageBoxContent(
                            style = MessageBoxStyle.info,
                            modifier =
                                Modifier
                                    .padding(top = Theme.dimens.defaultSpacing)
                                    .padding(horizontal = Theme.dimens.defaultSpacing),
                            text = info.resolveComposable(),
                        )
                    }
                } else {
                    MessageBoxContent(
                        style = MessageBoxStyle.error,
                        modifier =
                            Modifier
                                .padding(top = Theme.dimens.defaultSpacing)
                                .padding(horizontal = Theme.dimens.defaultSpacing),
                        text = error?.message?.resolveComposable(),
                        title = error?.title?.resolveComposable(),
                    )
                }
                StellaColumnSpacer()

                // Divider above the preset pills; the pills are left out while a screen reader is active.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(Theme.dimens.defaultSpacing),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    HorizontalDivider(
                        thickness = Theme.dimens.dividerThickness,
                        color = Theme.colors.dividerColor,
                    )
                    if (!isScreenReaderActive()) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = Theme.dimens.defaultSpacing)
                                .horizontalScroll(rememberScrollState())
                                .testTag("GalteTix_presets_row"),
                            horizontalArrangement = Arrangement.spacedBy(Theme.dimens.smallSpacing),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // One pill is drawn per enum entry in declaration order, each with its
                            // own test tag; none is ever marked selected, even when the amount
                            // matches a preset.
                            CashInAmount.entries.forEach { preset ->
                                Pill(
                                    onClick = { selectPreset(keyboard, focusManager, viewModel, preset) },
                                    modifier = Modifier.testTag("GalteTix_preset_pill-$preset"),
                                    sizes = PillSizes.small,
                                    text = stringResource(id = preset.text),
                                    selected = false,
                                )
                            }
                        }
                    }
                }

                // The button only starts the submit; its result comes back through the effect
                // flow, while the loading flag from state drives the button's busy look.
                Button(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Theme.dimens.defaultSpacing)
                            .testTag("GalteTix_create_button"),
                    text = stringResource(id = R.string.cashin_shop_amount_screen_create),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = { resetAmount(viewModel) },
                    loading = state.value.loading,
                )
            }
        },
    )
}

/**
 * The raw text is forwarded unparsed; any validation or formatting is left to the view model.
 */
private fun updateAmount(viewModel: CashDepositViewModel, text: String) {
    viewModel.onAmountChanged(text)
}

/**
 * Despite its name, this only triggers the view model's submit.
 */
private fun resetAmount(viewModel: CashDepositViewModel) {
    viewModel.submit()
}

/**
 * A preset tap dismisses input before changing the amount, so the field shows the new value
 * without an open keyboard.
 */
private fun selectPreset(
    keyboard: SoftwareKeyboardController?,
    focusManager: FocusManager,
    viewModel: CashDepositViewModel,
    preset: CashInAmount,
) {
    keyboard?.hide()
    focusManager.clearFocus()
    // The preset amount is sent as its string form through the same entry point as typed text, so
    // both paths update state the same way.
    viewModel.onAmountChanged(preset.amount.toString())
}

/**
 * Only focus is cleared here; taking focus away from the field ends text input without touching
 * the keyboard controller.
 */
private fun hideKeyboard(focusManager: FocusManager) {
    focusManager.clearFocus()
}

// A screen reader counts as active when accessibility and touch exploration are both enabled;
// the value is read once and remembered.
@Composable
private fun isScreenReaderActive(): Boolean {
    val context = LocalContext.current
    return remember {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Touch exploration is checked as well, so an accessibility service that enables the
        // manager without touch exploration still leaves the pills visible.
        manager.isEnabled && manager.isTouchExplorationEnabled
    }
}
