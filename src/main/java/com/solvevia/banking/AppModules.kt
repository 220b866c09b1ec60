package com.solvevia.banking

import app.di4.AppDetails
import app.navigation3.FlowNavigator
import banking.card.details.CardDetails
import com.solvevia.banking.base.navigation.Navigator
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.viewModel
import profile.ProfileItemCreator
import profile.ProfileViewModel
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
 * The profile tab's view model, as di.opensource.openSourceModule defines it; that module waits on
 * files of the app settings, linked devices and reset screens that are not in the build yet.
 */
private val profileModule = module {
    factory<profile.ProfileItemProvider> { profile.DefaultProfileItems(get()) }
    factoryOf(::ProfileItemCreator)
    viewModel { (scopeId: String) ->
        ProfileViewModel(
            get(),
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            getScope("USER_SESSION").get(),
            getScope("USER_SESSION").get(),
            get(),
            get(),
            get(),
            get()
        )
    }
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
    app.di.cashback.getModule(),
    customerdetails.di.module,
    profileModule,
) + app.koin.shellModules
