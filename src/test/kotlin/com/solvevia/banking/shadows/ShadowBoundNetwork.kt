package com.solvevia.banking.shadows

import android.net.Network
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetwork
import java.net.URL
import java.net.URLConnection

/**
 * Test configuration (named in robolectric.properties): a connection over the device's network opens
 * as a plain connection, as the JVM has no lookup bound to a network.
 */
@Implements(Network::class)
class ShadowBoundNetwork : ShadowNetwork() {
    @Implementation
    fun openConnection(url: URL): URLConnection = url.openConnection()
}
