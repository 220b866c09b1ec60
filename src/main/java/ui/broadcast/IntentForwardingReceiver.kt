/*
 * Wraps a Kotlin callback as a BroadcastReceiver, handing each received Intent straight to it and
 * ignoring the context.
 */
package ui.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class IntentForwardingReceiver(
    private val callback: (Intent) -> Unit
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        callback.invoke(intent)
    }
}
