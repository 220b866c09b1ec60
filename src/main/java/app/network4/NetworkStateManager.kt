/*
 * Keeps the latest NetworkState in a BehaviorSubject that the mark methods write and stateStream
 * exposes. A new subscriber first gets the most recent state, if one has been set.
 * distinctUntilChanged drops repeats, such as two Disconnected reports in a row.
 */
package app.network4

import com.solvevia.banking.base.model.NetworkState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class NetworkStateManager {
    private val stateSubject = BehaviorSubject.create<NetworkState>()

    /**
     * Hide to publish the stream without the onNext method.
     */
    val stateStream: Observable<NetworkState> = stateSubject.hide().distinctUntilChanged()

    fun markConnected() {
        stateSubject.onNext(NetworkState.Connected)
    }

    fun markUnstableConnection() {
        stateSubject.onNext(NetworkState.ConnectedToUnstableNetwork)
    }

    fun markDisconnected() {
        stateSubject.onNext(NetworkState.Disconnected)
    }

}
