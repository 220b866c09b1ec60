/*
 * Ties one app session and one event receiver to lifecycle callbacks: create initializes the
 * session and registers the receiver for thirteen broadcast actions, start and stop drive the same
 * session, and destroy unregisters the receiver. The session is read from
 * AppSessionController.session on every call rather than kept in a field. ON_CREATE is dispatched
 * before ON_START, so initialize runs before the first start.
 */
package com.solvevia.banking.fenbevex.internal

import android.content.Context
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import b.AppEventReceiver
import e10.BroadcastActions
import f10.AppSessionController
import z4.BroadcastRegistry

/**
 * AppLifecycleObserver is observing application lifecycle events to start and stop
 * the app session, and to register a broadcast receiver for receiving application event broadcasts.
 */
class AppLifecycleObserver(
    @JvmField val appContext: Context,
    @JvmField val eventReceiver: AppEventReceiver
) : LifecycleObserver {

    /**
     * App's onCreate.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onAppCreate() {
        // Initialization sits here, not in onAppStart, because ON_START can fire again after each
        // ON_STOP.
        AppSessionController.session.initialize(appContext)
        BroadcastRegistry.getInstance(appContext).apply {
            // Each action gets its own IntentFilter, all routed to the same eventReceiver; a new
            // action needs one more register call here.
            register(eventReceiver, IntentFilter(BroadcastActions.actionA))
            register(eventReceiver, IntentFilter(BroadcastActions.actionO))
            register(eventReceiver, IntentFilter(BroadcastActions.actionC))
            register(eventReceiver, IntentFilter(BroadcastActions.actionD))
            register(eventReceiver, IntentFilter(BroadcastActions.actionE))
            register(eventReceiver, IntentFilter(BroadcastActions.actionF))
            register(eventReceiver, IntentFilter(BroadcastActions.actionG))
            register(eventReceiver, IntentFilter(BroadcastActions.actionR))
            register(eventReceiver, IntentFilter(BroadcastActions.actionQ))
            register(eventReceiver, IntentFilter(BroadcastActions.actionL))
            register(eventReceiver, IntentFilter(BroadcastActions.actionI))
            register(eventReceiver, IntentFilter(BroadcastActions.actionK))
            register(eventReceiver, IntentFilter(BroadcastActions.actionJ))

        }
    }

    /**
     * App's onDestroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onAppDestroy() {
        // One unregister call pairs with all thirteen registrations, fetching the registry again
        // from appContext.
        BroadcastRegistry.getInstance(appContext).unregister(eventReceiver)
    }

    /**
     * App's onStart.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppStart() {
        AppSessionController.session.start(appContext)
    }

    /**
     * App's onStop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppStop() {
        // Stop takes no context, unlike start.
        AppSessionController.session.stop()
    }
}
