/*
 * Shows the forgot-PIN screen: an illustration whose message embeds a countdown, plus a reset
 * button. The timer is driven by the view model and tied to the composable's time on screen: it
 * starts when the composable enters composition and stops when it leaves. Countdown events are
 * collected as state; tick events feed the message text, and the completed event is forwarded once
 * to the caller together with the current lock status. The reset button and the first-visible
 * tracking call are the only other paths back out of the screen.
 */
package forgotpin

import app.banking.support.defaultString
import app.banking.support.parseHtml
import button.Button
import button.ButtonColors
import button.ButtonTypes
import bottombar.StellaBottomBar
import pinblock.events.CoolDownEvent
import pinblock.events.PinBlockEvent
import resources.ForgotPinIllustrations
import resources.ForgotPinStrings
import stella.StellaScaffold
import stella.content.StellaColumn
import stella.content.component.StellaIllustration as StellaIllustrationContent
import tracking2.LoginTrackingKey
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onFirstVisible
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

@Composable
fun ForgotPinScreen(
    onActionHandler: (PinBlockEvent) -> Unit,
    viewModel: ForgotPinViewModel = koinViewModel(),
) {

    // The Unit key makes this run once per entry into composition, so recompositions on each tick
    // do not restart the timer.
    LaunchedEffect(Unit) {
        viewModel.startCooldown()
    }

    DisposableEffect(Unit) {
        onDispose {
            // Without this the controller would keep ticking and emitting after the screen is
            // gone.
            viewModel.stopCooldown()
        }
    }

    // Holds UninitializedEvent until the first emission; collection pauses while the lifecycle is
    // below STARTED.
    val coolDownEvent by viewModel.coolDownEvent.collectAsStateWithLifecycle(CoolDownEvent.UninitializedEvent)

    // Keyed on the event, so it re-runs whenever a new event arrives, but only CompletedEvent
    // calls back.
    LaunchedEffect(coolDownEvent) {
        if (coolDownEvent is CoolDownEvent.CompletedEvent) {
            // The lock status is read at completion time, not when the screen opened.
            onActionHandler(PinBlockEvent.OnBlockCoolDownCompleted(viewModel.isPinLocked()))
        }
    }

    // derivedStateOf reads the delegated state, so it updates without a remember key;
    // CountDownEvent("04:59") yields "04:59", any other event the default string.
    val remainingTime by remember {
        derivedStateOf {
            if (coolDownEvent is CoolDownEvent.CountDownEvent) {
                (coolDownEvent as CoolDownEvent.CountDownEvent).remainingTime
            } else {
                String.defaultString()
            }
        }
    }

    StellaScaffold(
        // Track the screen once it first becomes visible
        modifier = Modifier.onFirstVisible {
            viewModel.trackEvent(LoginTrackingKey.forgotPin)
        },
        bottomBarSlot = { scrollState ->
            StellaBottomBar(stellaScrollState = scrollState) {
                Button(
                    text = stringResource(ForgotPinStrings.resetPinButton),
                    ButtonTypes.medium,
                    ButtonColors.primary,
                    onClick = {
                        onActionHandler(PinBlockEvent.OnResetPinClicked)
                    },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        },
    ) { innerPadding, scrollState ->
        StellaColumn(
            innerPadding = innerPadding,
            stellaScrollState = scrollState,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The remaining time is substituted into the description, parsed as HTML and flattened
            // to plain text.
            StellaIllustrationContent(
                icon = ForgotPinIllustrations.forgotPin,
                title = stringResource(ForgotPinStrings.title),
                message = stringResource(
                    ForgotPinStrings.description,
                    remainingTime,
                ).parseHtml().toString(),
            )
        }
    }
}
