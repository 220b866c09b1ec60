package app.di4

import app.banking.support.Base64Decoder
import app.banking.support.PermissionChecker
import app.banking.support.ProductListOrganizer
import app.banking.support.SdkVersion
import app.banking.support.StringResourceProvider
import app.dispatch.DefaultDispatcherProvider
import app.dispatch.DispatcherProvider
import app.navigation2.NavigationHelper
import app.results.AppResults
import app.scheduling.AppSchedulers
import app.scheduling.SchedulerProvider
import app.webview.WebViewClientFactory
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import permission.PermissionChecker as PermissionPreferenceChecker
import productgroup.ProductGroupSettings

/**
 * factoryOf entries build a new instance per injection; singleOf and single entries share one.
 */
val appModule = module {

    // No constructor is called; the Base64Decoder reference itself is registered.
    single { Base64Decoder }

    // SDK version provider
    factoryOf(::SdkVersion)

    // Product list organizer
    factoryOf(::ProductListOrganizer)

    // Product group settings, which the product list organizer reads
    factoryOf(::ProductGroupSettings)

    // WebViewClient factory
    singleOf(::WebViewClientFactory)

    // Permission checker
    singleOf(::PermissionChecker)

    singleOf(::AppResults)

    // Navigation helper
    factoryOf(::NavigationHelper)

    // Combines the permission checker with the preference storage
    factoryOf(::PermissionPreferenceChecker)

    // String resource provider
    singleOf(::StringResourceProvider)

    // Schedulers provider
    factoryOf(::AppSchedulers) bind SchedulerProvider::class

    // Default dispatcher provider
    factoryOf(::DefaultDispatcherProvider) bind DispatcherProvider::class
}
