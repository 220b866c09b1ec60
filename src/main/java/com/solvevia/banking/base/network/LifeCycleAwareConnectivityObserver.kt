package com.solvevia.banking.base.network

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import connectivity.ConnectivityMonitor

/**
 * Wraps [ConnectivityMonitor]. In this class the [ConnectivityMonitor] is started
 *  on onResume of the given [Lifecycle]. Consequently it will be stopped on onStop
 *  of that [Lifecycle].
 */
class LifeCycleAwareConnectivityObserver constructor(
    private val networkConnectivityMonitor: ConnectivityMonitor,
    private val lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    /**
     * Registers this observer on [lifecycle]
     */
    fun register() {
        // addObserver replays events up to the current state, so registering while resumed starts
        // the monitor at once.
        lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        networkConnectivityMonitor.start()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Stopping on onStop rather than onPause keeps the monitor running while the owner is
        // paused but visible.
        networkConnectivityMonitor.stop()
    }
}
