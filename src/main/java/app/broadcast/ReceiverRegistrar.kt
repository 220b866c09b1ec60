/*
 * Ties a session object and one broadcast receiver to a lifecycle owner. onCreate initializes the
 * session with the application context and then subscribes the receiver to seventeen local
 * broadcast actions. onStart and onStop forward to the session, and onDestroy removes the
 * receiver. The lifecycle delivers onCreate before onStart, so the session is initialized before
 * onAppStart runs.
 */
package app.broadcast

import android.content.Context
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.auth2.NetworkChangeReceiver
import app.ui2.AuthManager
import app.ui2.StringTable

/**
 * This class registers multiple intent filters with the given Broadcast Receiver instance
 * on the local broadcast manager for as long as the lifecycle owner exists.
 */
class ReceiverRegistrar(
    private val applicationContext: Context,
    private val receiver: NetworkChangeReceiver
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        // Runs before any registration, so the session is initialized before any of the broadcasts
        // below can reach the receiver.
        AuthManager.session.initialize(applicationContext)
        // Each action gets its own IntentFilter on the same receiver, so the manager holds one
        // registration per action.
        LocalBroadcastManager.getInstance(applicationContext).apply {
            registerReceiver(receiver, IntentFilter(StringTable.constA))
            registerReceiver(receiver, IntentFilter(StringTable.constS))
            registerReceiver(receiver, IntentFilter(StringTable.constC))
            registerReceiver(receiver, IntentFilter(StringTable.constD))
            registerReceiver(receiver, IntentFilter(StringTable.constE))
            registerReceiver(receiver, IntentFilter(StringTable.constF))
            registerReceiver(receiver, IntentFilter(StringTable.constG))
            registerReceiver(receiver, IntentFilter(StringTable.constV))
            registerReceiver(receiver, IntentFilter(StringTable.constU))
            registerReceiver(receiver, IntentFilter(StringTable.constP))
            registerReceiver(receiver, IntentFilter(StringTable.constM))

            registerReceiver(receiver, IntentFilter(StringTable.constO))
            registerReceiver(receiver, IntentFilter(StringTable.constN))

            registerReceiver(receiver, IntentFilter(StringTable.constH))
            registerReceiver(receiver, IntentFilter(StringTable.constI))
            registerReceiver(receiver, IntentFilter(StringTable.constJ))
            registerReceiver(receiver, IntentFilter(StringTable.constK))
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        LocalBroadcastManager.getInstance(applicationContext).apply {
            // One unregisterReceiver call removes every filter registered for this receiver, so
            // all seventeen registrations from onCreate end here.
            unregisterReceiver(receiver)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // Runs on every start, so it can be called many times between onCreate and onDestroy, each
        // time paired with onAppStop from onStop.
        AuthManager.session.onAppStart(applicationContext)
    }

    override fun onStop(owner: LifecycleOwner) {
        AuthManager.session.onAppStop()
    }
}
