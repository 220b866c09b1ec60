/*
 * Shows the offline screen. The public overload reads network state from a Koin-provided
 * OfflineViewModel, forwards a reconnection signal, and passes the state to a stateless private
 * overload that draws the layout. User actions leave through onActionHandler as NetworkEvent
 * values rather than going to the view model.
 */
package login.offline

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.loading2.LoadingIndicator
import app.network3.NetworkEvent
import app.network3.NetworkViewState
import app.network3.isConnectedAgainTriggered
import app.theme.Theme
import app.ui.util.hideUnless
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import org.koin.androidx.compose.koinViewModel
import resources.Illustrations
import resources.Strings
import stella.StellaScaffold
import stella.content.StellaColumn
import stella.content.component.StellaSpacer as StellaColumnSpacer
import stella.content.component.StellaIllustration

@Composable
fun OfflineScreen(
    viewModel: OfflineViewModel = koinViewModel(),
    showWirelessSettings: Boolean,
    onActionHandler: (NetworkEvent) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background show up once the screen is visible again.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on state, so this reruns on every new state value: a set reconnect flag is forwarded
    // once as ConnectedAgain, and clearRetryFlag runs after each state change whether or not the
    // flag was set.
    LaunchedEffect(state) {
        if (state.isConnectedAgainTriggered) onActionHandler(NetworkEvent.ConnectedAgain)
        viewModel.clearRetryFlag()
    }

    OfflineScreen(
        state = state,
        showWirelessSettings = showWirelessSettings,
        onActionHandler = onActionHandler
    )
}

/**
 * Renders only from its arguments, so it can be driven with any NetworkViewState.
 */
@Composable
private fun OfflineScreen(
    state: NetworkViewState,
    showWirelessSettings: Boolean,
    onActionHandler: (NetworkEvent) -> Unit,
) {
    StellaScaffold(
        bottomBarSlot = { stellaScrollState ->
            if (state is NetworkViewState.NetworkTurnedOffViewState && !state.isReconnecting) {
                // The bottom bar exists only for NetworkTurnedOffViewState while not reconnecting,
                // so no second check can start mid-attempt and the unavailable state has no
                // actions.
                StellaBottomBar(stellaScrollState = stellaScrollState) {
                    // Only emits CheckConnection; the screen waits for the view model to publish a
                    // new state.
                    Button(
                        text = stringResource(Strings.offlineReconnectButton),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.primary,
                        onClick = { onActionHandler(NetworkEvent.CheckConnection) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("OfflineView_reconnectNetwork_button")
                    )

                    // The settings shortcut is decided by the caller and only ever appears below
                    // the reconnect button.
                    if (showWirelessSettings) {
                        Button(
                            text = stringResource(Strings.offlineWirelessSettingsButton),
                            buttonType = ButtonTypes.medium,
                            color = ButtonColors.tertiary,
                            onClick = {
                                onActionHandler(NetworkEvent.GoToNetworkSettings)
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTag("OfflineView_goToWirelessSettings_button")
                        )
                    }
                }
            }
        }
    ) { innerPadding, scrollState ->
        StellaColumn(
            stellaScrollState = scrollState,
            innerPadding = innerPadding,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            when (state) {
                is NetworkViewState.NetworkUnavailableViewState -> StellaIllustration(
                    icon = Illustrations.offlineUnavailable,
                    titleRes = Strings.offlineUnavailableTitle,
                    messageRes = Strings.offlineUnavailableText
                )

                is NetworkViewState.NetworkTurnedOffViewState -> StellaIllustration(
                    icon = Illustrations.offlineTurnedOff,
                    titleRes = Strings.offlineTurnedOffTitle,
                    messageRes = Strings.offlineTurnedOffText
                )
            }
            StellaColumnSpacer(Theme.dimens.spacing)
            // Read from the shared NetworkViewState, so the indicator follows isReconnecting in
            // both state types.
            LoadingIndicator(Modifier.hideUnless(state.isReconnecting))
        }
    }
}
