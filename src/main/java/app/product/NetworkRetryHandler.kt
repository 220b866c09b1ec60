package app.product

import app.banking.support.isNetworkError
import app.network4.NetworkChecker
import app.network4.NetworkStateManager
import app.scheduling.SchedulerProvider
import com.solvevia.banking.base.model.NetworkState
import com.solvevia.banking.base.model.NetworkState.Connected
import com.solvevia.banking.base.model.NetworkState.ConnectedToUnstableNetwork
import com.solvevia.banking.base.model.NetworkState.Disconnected
import compose.Keep
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit.MILLISECONDS

/**
 * Receives the state derived from the failing check, not the raw incoming state.
 */
typealias NetworkRetryErrorHandler = (state: NetworkState, error: Throwable) -> Unit

@Keep
class NetworkRetryHandler(
    private val networkStateManager: NetworkStateManager,
    private val serverReachabilityChecker: NetworkChecker,
    private val schedulerProvider: SchedulerProvider,
) {

    /**
     * Watches the network state and checks server reachability for each state, retrying the check
     * with a delay after every error.
     *
     * @param doOnNetworkRetryError hook to process any triggered error
     */
    fun observeNetworkState(doOnNetworkRetryError: NetworkRetryErrorHandler): Observable<NetworkState> {
        // A state arriving within 500 ms of the last accepted one is dropped, then repeats are
        // dropped. switchMap cancels the previous check and its retry loop on a new state. Retries
        // have no limit, so only Connected is ever emitted, after a check completes.
        return networkStateManager.stateStream
            .throttleFirst(HALF_SECOND, MILLISECONDS)
            .distinctUntilChanged()
            .switchMap { state ->
                serverReachabilityChecker.checkConnection()
                    .doOnError { error -> doOnNetworkRetryError(state.mapNetworkState(error), error) }
                    // Retries the check five seconds after each error
                    .retryWhen { errors ->
                        errors.flatMap { Flowable.timer(FIVE_SECONDS, MILLISECONDS, schedulerProvider.computationScheduler) }
                    }
                    .andThen(Observable.just(Connected))
            }
    }

    /**
     * Keeps [Disconnected] only for a network error while disconnected, otherwise reports an unstable network.
     */
    private fun NetworkState.mapNetworkState(error: Throwable): NetworkState {
        // For example, Disconnected with a network error stays Disconnected. A server error while
        // Connected becomes ConnectedToUnstableNetwork.
        return if (this is Disconnected && error.isNetworkError()) {
            Disconnected
        } else {
            ConnectedToUnstableNetwork
        }
    }

    companion object {

        private const val HALF_SECOND = 500L
        private const val FIVE_SECONDS = 5000L
    }
}
