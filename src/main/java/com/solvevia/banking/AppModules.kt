package com.solvevia.banking

import app.di4.AppDetails
import app.navigation3.FlowNavigator
import banking.card.details.CardDetails
import com.solvevia.banking.base.navigation.Navigator
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import session.SessionChecker
import app.banking.support.PermissionChecker
import app.contentful.ContentfulClientFactory
import app.messages.contentful.ContentfulQueryFactory
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import permission.PermissionChecker as PermissionPreferenceChecker

/**
 * What the start needs: the app's settings, the flows the splash screen routes to and the session check.
 */
private val startModule = module {
    single<CardDetails> { AppDetails(androidContext()) }
    single { auth.SessionManager(getKoin()) }
    single { SessionChecker(get()) }
    single<Navigator> { FlowNavigator(get()) }
    // As app.di4.messagesModule and app.di4.appModule define them; those modules wait on files of
    // the message banners and the product list that are not in the build yet.
    single { ContentfulClientFactory(appConfig = get()) }
    single { ContentfulQueryFactory(builder = get()) }
    singleOf(::PermissionChecker)
    factoryOf(::PermissionPreferenceChecker)
}

/**
 * Every module the app starts with; each feature adds its own here as it comes into the build.
 */
internal val appModules: List<Module> = listOf(
    startModule,
    app.googlepay.googlePayModule,
    app.login.injection.loginModule,
    app.orders.di.ordersModule,
    app.di2.ordersModule,
    app.solleren.di.module,
    app.log.trackingModule,
    app.di6.userSessionModule,
    card.di.cardModule,
) + app.koin.shellModules
