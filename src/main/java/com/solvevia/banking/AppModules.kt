package com.solvevia.banking

import app.di4.AppDetails
import app.navigation3.FlowNavigator
import banking.card.details.CardDetails
import com.solvevia.banking.base.navigation.Navigator
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import session.SessionChecker

/**
 * What the start needs: the app's settings, the flows the splash screen routes to and the session check.
 */
private val startModule = module {
    single<CardDetails> { AppDetails(androidContext()) }
    single { auth.SessionManager(getKoin()) }
    single { SessionChecker(get()) }
    single<Navigator> { FlowNavigator(get()) }
}

/**
 * Every module the app starts with; each feature adds its own here as it comes into the build.
 */
internal val appModules: List<Module> = listOf(
    startModule,
    app.googlepay.googlePayModule,
    app.login.injection.loginModule,
    app.orders.di.ordersModule,
    app.log.trackingModule,
    app.di6.userSessionModule,
    card.di.cardModule,
) + app.koin.shellModules
