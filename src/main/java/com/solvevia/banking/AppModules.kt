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
    app.di4.appModule,
    app.di4.messagesModule,
    app.googlepay.googlePayModule,
    app.login.injection.loginModule,
    di.modules3.onboardingModule,
    di.modules2.module,
    app.orders.di.ordersModule,
    app.di2.ordersModule,
    injection2.transferModule,
    app.solleren.di.module,
    // Ahead of the tracking module, whose TrackingService (with its trackers) replaces this module's plain one.
    app.creditcards.di.creditCardsModule,
    app.log.trackingModule,
    app.di6.userSessionModule,
    card.di.cardModule,
    secure3d.module,
    app.chargeback.di.chargebackModule,
    app.broker.di.brokerModule,
    app.di.cashback.getModule(),
    customerdetails.di.module,
    di.opensource.openSourceModule,
    accounts.di.accountsModule,
) + app.koin.shellModules
