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
import app.messages.contentful.MaintenanceMessageRepository
import app.messages.contentful.ProductMessageRepository
import app.messages.contentful.SasMessageRepository
import app.banking.support.Base64Decoder
import app.banking.support.SdkVersion
import app.banking.support.StringResourceProvider
import app.navigation2.NavigationHelper
import com.solvevia.banking.base.messages.domain.ContentfulParser
import messages.ProductMessageProvider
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
    factory { ContentfulParser(gson = get()) }
    factory { MaintenanceMessageRepository(client = get(), parser = get()) }
    factory { ProductMessageRepository(client = get(), parser = get()) }
    factory { SasMessageRepository(client = get(), parser = get()) }
    factory { ProductMessageProvider(productMessageRepository = get()) }
    single { Base64Decoder }
    factoryOf(::SdkVersion)
    singleOf(::PermissionChecker)
    factoryOf(::NavigationHelper)
    factoryOf(::PermissionPreferenceChecker)
    singleOf(::StringResourceProvider)
}

/**
 * Every module the app starts with; each feature adds its own here as it comes into the build.
 */
internal val appModules: List<Module> = listOf(
    startModule,
    app.googlepay.googlePayModule,
    app.login.injection.loginModule,
    di.modules3.onboardingModule,
    app.orders.di.ordersModule,
    app.di2.ordersModule,
    app.solleren.di.module,
    app.log.trackingModule,
    app.di6.userSessionModule,
    card.di.cardModule,
    secure3d.module,
    app.chargeback.di.chargebackModule,
    app.di.cashback.getModule(),
) + app.koin.shellModules
