/*
 * Drives an offline screen's state: the saved offlineType picks the first NetworkViewState, and a
 * network-state subscription then moves it between unavailable, turned off and reconnected. The
 * callback passed to the subscription adjusts the screen for disconnects and unstable networks,
 * while each emitted state reaches updateOnlineState, which raises isConnectedAgain only on
 * Connected. The UI reads state and calls clearRetryFlag to lower that flag again, and retry
 * restarts the subscription with a reconnecting screen.
 */
package login.offline

import androidx.lifecycle.SavedStateHandle
import app.base.DisposableViewModel
import io.reactivex.rxjava3.disposables.Disposable as b_2
import com.solvevia.banking.base.model.NetworkState
import com.solvevia.banking.login.screens.offline.model.OfflineType
import app.product.NetworkRetryHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.network3.NetworkViewState
import app.scheduling.SchedulerProvider
import ui.state.triggered
import app.log.TrackingDispatcher

class OfflineViewModel(
    savedStateHandle: SavedStateHandle,
    private val networkConnectivityStatusUseCase: NetworkRetryHandler,
    private val schedulerProvider: SchedulerProvider
): DisposableViewModel() {

    /**
     * Holds the current subscription so retry can dispose it before starting a new one.
     */
    private var connectivityJob: b_2? = null

    private val mutableState: MutableStateFlow<NetworkViewState>
    val state: StateFlow<NetworkViewState>

    init {
        // A missing offlineType fails construction with IllegalStateException, so navigation to
        // this screen must always supply it.
        val type = savedStateHandle.get<OfflineType>("offlineType")
            ?: throw IllegalStateException("Invalid offline type provided in saved state handle")

        // For example, BadNetwork starts as NetworkUnavailableViewState, and NetworkTurnedOff
        // starts as a turned-off screen that is not reconnecting.
        val initialState = when(type) {
            OfflineType.BadNetwork -> NetworkViewState.NetworkUnavailableViewState()

            OfflineType.NetworkTurnedOff -> NetworkViewState.NetworkTurnedOffViewState(
                isReconnecting = false
            )
        }

        mutableState = MutableStateFlow(initialState)
        state = mutableState.asStateFlow()
        // Subscribes only after mutableState is assigned, since the callbacks update it.
        observeNetworkState()
    }

    private fun onNetworkStateChanged(networkState: NetworkState) {
        when (networkState) {
            is NetworkState.Disconnected -> {
                // A screen already in the turned-off state is not replaced, so a pending
                // isConnectedAgain is not reset; a running reconnect only has isReconnecting cleared.
                mutableState.update { state ->
                    if (state is NetworkViewState.NetworkTurnedOffViewState) {
                        state.copy(isReconnecting = false)
                    } else {
                        NetworkViewState.NetworkTurnedOffViewState(isReconnecting = false)
                    }
                }
            }

            is NetworkState.ConnectedToUnstableNetwork -> {
                // An unstable network replaces whatever screen is showing, so a raised
                // isConnectedAgain or a running reconnect is dropped.
                mutableState.update { NetworkViewState.NetworkUnavailableViewState() }
            }

            else -> Unit
        }
    }

    private fun observeNetworkState() {
        // Subscribes on the IO scheduler; emissions go to updateOnlineState, errors to logError.
        connectivityJob = networkConnectivityStatusUseCase
            .observeNetworkState { networkState: NetworkState, _: Throwable ->
                onNetworkStateChanged(networkState)
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(::updateOnlineState, ::logError)
        // Also registers the subscription with the base class so it is disposed with the view
        // model.
        connectivityJob?.let(::addDisposable)
    }

    private fun updateOnlineState(networkState: NetworkState) {
        // Every other emitted state leaves the screen unchanged.
        if (networkState !is NetworkState.Connected) return

        mutableState.update { currentState ->
            when (currentState) {
                is NetworkViewState.NetworkUnavailableViewState -> {
                    // Both view-state types carry the same flag, so each branch copies it
                    // separately; any other state type is kept as is.
                    currentState.copy(isConnectedAgain = triggered(true))
                }

                is NetworkViewState.NetworkTurnedOffViewState -> {
                    currentState.copy(
                        isConnectedAgain = triggered(true)
                    )
                }

                else -> currentState
            }
        }
    }

    /**
     * Sets isConnectedAgain back to triggered(false), so the flag stays down until the next
     * Connected emission.
     */
    fun clearRetryFlag() {
        mutableState.update { currentState ->
            when (currentState) {
                is NetworkViewState.NetworkUnavailableViewState -> {
                    currentState.copy(isConnectedAgain = triggered(false))
                }

                is NetworkViewState.NetworkTurnedOffViewState -> {
                    currentState.copy(
                        isConnectedAgain = triggered(false)
                    )
                }

                else -> currentState
            }
        }
    }

    private fun logError(throwable: Throwable) {
        // Errors are only reported; the stream ends and nothing changes on screen until retry
        // subscribes again.
        TrackingDispatcher.track(
            TrackingDispatcher.ErrorEvent(null, throwable)
        )
    }

    fun retry() {
        // Disposing first keeps two subscriptions from updating the state at once.
        connectivityJob?.dispose()
        // Replaces the screen even if it was the unavailable one, showing a reconnecting
        // turned-off state until the next network event.
        mutableState.update { NetworkViewState.NetworkTurnedOffViewState(isReconnecting = true) }
        observeNetworkState()
    }
}
