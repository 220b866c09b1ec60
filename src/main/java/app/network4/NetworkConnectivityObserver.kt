/*
 * Ties ConnectivityCallbackMonitor to a Lifecycle. Once register adds this observer, onResume
 * registers the monitor's callback and onStop unregisters it. As a result, network states are
 * tracked from resume until stop.
 */
package app.network4

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class NetworkConnectivityObserver(
    private val networkConnectivityMonitor: ConnectivityCallbackMonitor,
    private val lifecycle: Lifecycle,
) : DefaultLifecycleObserver {

    fun register() {
        lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        networkConnectivityMonitor.register()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        networkConnectivityMonitor.unregister()
    }

}
