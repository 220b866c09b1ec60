package com.solvevia.banking

import android.app.Application
import app.consent2.NotificationController
import app.di4.AppModule
import app.log.TrackingDispatcher
import app.push.PushTokenManager
import banking.card.details.CardDetails
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Starts Koin with the modules that the app's features declare, hands the tracking dispatcher its
 * consent and analytics tracker, and creates the notification channels.
 */
class BankingApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@BankingApplication)
            modules(appModules)
            // The API clients' module reads the app's settings from the CardDetails of the start module.
            modules(AppModule().createModule(koin.get<CardDetails>()))
        }
        TrackingDispatcher.init(get(), get())
        // Asks for this device's push token, which the notification registration sends to the bank.
        get<PushTokenManager>().fetchToken()
        // Creates the notification channels that the push notifications are posted to.
        get<NotificationController>().clear()
    }
}
