package com.solvevia.banking

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Starts Koin with the modules that the app's features declare.
 */
class BankingApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@BankingApplication)
            modules(appModules)
        }
    }
}
