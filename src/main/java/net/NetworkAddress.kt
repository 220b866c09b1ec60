/*
 * Finds a host address for this device by walking every network interface and returning the first
 * non-loopback address found, or null when there is none or the lookup throws.
 */
package net

import app.log.TrackingDispatcher
import java.net.NetworkInterface

object NetworkAddress {

    fun localHostAddress(): String? {
        try {
            NetworkInterface.getNetworkInterfaces().iterator().forEach { networkInterface ->
                networkInterface.inetAddresses.iterator().forEach { inetAdress ->
                    if (!inetAdress.isLoopbackAddress) {
                        // Because forEach is inline, this return leaves the whole function at the
                        // first match, so the result follows enumeration order and may be IPv4 or
                        // IPv6.
                        return inetAdress.hostAddress
                    }
                }
            }
            return null
        } catch (ex: Exception) {
            TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, ex))
        }
        return null
    }

}
