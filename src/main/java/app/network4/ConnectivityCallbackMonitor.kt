/*
 * Turns callbacks about the default network into states on NetworkStateManager. register first
 * reports Disconnected if there is no active network, then subscribes the callback, which reports
 * capability changes and network loss. unregister removes that same callback instance. When the
 * ConnectivityManager is null, register, unregister and reportIfOffline do nothing.
 */
package app.network4

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class ConnectivityCallbackMonitor(
    private val connectivityManager: ConnectivityManager?,
    private val networkStateManager: NetworkStateManager,
) {
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // The order of the branches matters. INTERNET together with VALIDATED means Connected,
            // and INTERNET alone means unstable. Without INTERNET nothing is reported, so the
            // previous state stays.
            when {
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ->
                    networkStateManager.markConnected()

                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ->
                    networkStateManager.markUnstableConnection()
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            networkStateManager.markDisconnected()
        }
    }

    private fun reportIfOffline() {
        val activeNetwork = connectivityManager?.activeNetwork
        if (activeNetwork == null) {
            networkStateManager.markDisconnected()
        }
    }

    fun register() {
        // Runs before the callback is registered, so that starting with no active network is
        // reported as Disconnected.
        reportIfOffline()
        connectivityManager?.registerDefaultNetworkCallback(networkCallback)
    }

    fun unregister() {
        connectivityManager?.unregisterNetworkCallback(networkCallback)
    }
}
