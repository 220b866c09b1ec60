/*
 * Shows a blocked-user countdown screen. Content collects the view model's BlockedState in a
 * lifecycle-aware way, calls onTimerCompleted when the completion trigger is true, and starts or
 * stops the timer as the host lifecycle resumes or pauses. StateContent draws the layout from that
 * state alone: a title, the countdown text, an info label, the phone number in a bordered card, a
 * confirmation line, and a bottom-bar button. A tracking event is sent when the screen first
 * becomes visible.
 */
package app.verification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onFirstVisible
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import app.banking.support.parseBoldMarkup
import onboarding.tracking.OnboardingTrackingKey
import app.theme.Theme
import button.Button
import button.ButtonColors
import button.ButtonTypes
import stella.StellaScaffold
import stella.content.StellaColumn
import stella.content.component.StellaSpacer as StellaColumnSpacer
import bottombar.StellaBottomBar
import ui.card.Card
import ui.card.CardCornerRadius
import ui.card.CornerMode
import ui.state.collectEventStateTriggers
import resources.ids.TextIds
import app.blocked.BlockedState

/**
 * The view model defaults to the one Koin provides, so callers only pass it to supply their own.
 */
@Composable
fun Content(viewModel: CountdownViewModel = koinViewModel(), onClickButton: () -> Unit, onTimerCompleted: () -> Unit) {
    val blockedState by viewModel.uiState.collectAsStateWithLifecycle()

    // Only a true value reaches onTimerCompleted; a false trigger is ignored.
    blockedState.isCompleted.collectEventStateTriggers {
        if (it) onTimerCompleted()
    }

    val lifecycleOwner = LocalLifecycleOwner.current

    // The countdown only runs while the screen is resumed.
    DisposableEffect(lifecycleOwner) {
        // The observer forwards every lifecycle event, and onLifecycleEvent decides which ones
        // matter.
        val observer = LifecycleEventObserver { _, event ->
            onLifecycleEvent(viewModel, event)
        }
        // An androidx Lifecycle replays the events up to its current state to a newly added
        // observer, so if the owner is already resumed, ON_RESUME arrives at once and the timer
        // starts on first composition.
        lifecycleOwner.lifecycle.addObserver(observer)

        // Removing the observer when the effect leaves composition stops later events from
        // reaching the view model. Because the effect is keyed on lifecycleOwner, a new owner gets
        // a fresh registration.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // The tracking call is passed down as a callback so StateContent itself never touches the view
    // model.
    StateContent(
        state = blockedState,
        onClickButton = onClickButton,
        onFirstVisible = { viewModel.trackEvent(OnboardingTrackingKey.smsUserBlocked) },
    )
}

/**
 * StateContent is stateless: everything comes in through parameters, so it can be driven by any
 * BlockedState.
 */
@Composable
fun StateContent(
    state: BlockedState,
    onClickButton: () -> Unit,
    onFirstVisible: () -> Unit,
) {
    // onFirstVisible is attached to the scaffold's modifier, so the callback runs when the screen
    // first becomes visible, not on each recomposition.
    StellaScaffold(
        modifier = Modifier.onFirstVisible { onFirstVisible() },
        bottomBarSlot = { scrollState ->
            StellaBottomBar(
                stellaScrollState = scrollState,
                content = {
                    Button(
                        text = stringResource(TextIds.blockedScreenButton),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.primary,
                        onClick = onClickButton,
                        modifier = Modifier.fillMaxWidth().testTag("BlockedScreen_button_customerServiceButton"),
                    )
                },
            )
        },
        content = { paddingValues, scrollState ->
            StellaColumn(
                innerPadding = paddingValues,
                stellaScrollState = scrollState,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The testTag strings are how UI tests find these nodes, and renaming one breaks
                // any test that looks it up.
                Text(
                    text = stringResource(TextIds.blockedScreenTitle),
                    modifier = Modifier.testTag("BlockedScreen_text_titleText"),
                    color = Theme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = Theme.typography.headline,
                )
                StellaColumnSpacer(Theme.dimens.spacingMedium)
                // The timer value is substituted into the string resource, then parseBoldMarkup
                // turns the result into styled text. The text refreshes whenever uiState emits a
                // new timerValue.
                Text(
                    text = stringResource(TextIds.blockedScreenTimer, state.timerValue).parseBoldMarkup(),
                    modifier = Modifier.testTag("BlockedScreen_text_timerText"),
                    color = Theme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = Theme.typography.body,
                )
                StellaColumnSpacer(Theme.dimens.spacingLarge)
                Text(
                    text = stringResource(TextIds.blockedScreenInfo),
                    modifier = Modifier.testTag("BlockedScreen_text_infoLabel"),
                    color = Theme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = Theme.typography.body,
                )
                StellaColumnSpacer(Theme.dimens.spacingExtraLarge)
                Card(
                    backgroundColor = Color.White,
                    cornerRadius = CardCornerRadius(all = Theme.dimens.cornerRadius),
                    borderWidth = Theme.dimens.elevation,
                    cornerMode = CornerMode.ALL,
                ) {
                    // The phone number is shown exactly as it appears in the state, with no
                    // formatting here.
                    Text(
                        text = state.phoneNumber,
                        modifier = Modifier.padding(horizontal = Theme.dimens.spacingMedium, vertical = Theme.dimens.spacingSmall).testTag("BlockedScreen_text_phoneNumberText"),
                        color = Theme.colors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = Theme.typography.body,
                    )
                }
                Text(
                    text = stringResource(TextIds.blockedScreenPhoneNumberConfirm),
                    modifier = Modifier.padding(vertical = Theme.dimens.spacingMedium).testTag("BlockedScreen_text_phoneNumberConfirmText"),
                    color = Theme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = Theme.typography.body,
                )
            }
        },
    )
}

/**
 * Only ON_RESUME and ON_PAUSE act on the timer, and every other event is ignored. For example, the
 * timer stops when the screen pauses and starts again on the next resume.
 */
private fun onLifecycleEvent(viewModel: CountdownViewModel, event: Lifecycle.Event) {
    when (event) {
        Lifecycle.Event.ON_RESUME -> viewModel.startTimer()
        Lifecycle.Event.ON_PAUSE -> viewModel.stopTimer()
        else -> Unit
    }
}
