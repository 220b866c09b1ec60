package app.koin

import app.di5.DataUriSaverDefinition
import app.di5.SessionTokenStoreDefinition
import app.product.SessionTokenStore
import app.tracking2.TrackingKeyReporter
import app.webview.WebViewClientFactory
import app.webview2.WebViewViewModel
import garvotia.DataUriSaver
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The web view screen: its view model, built with the address, SSO method and parameters that the
 * screen's arguments hold, the web view's clients, the saving of PDFs that a page hands over and
 * the store of the web page's session id.
 */
val webViewModule = module {
    viewModel { params ->
        WebViewViewModel(
            url = params.get(),
            ssoMethod = params.getOrNull(),
            parameters = params.getOrNull(),
            webDASessionSavingUseCase = get(),
            writePdfFromDataUriUseCase = get(),
            tokenManager = get(),
            schedulerProvider = get(),
            trackingManager = get(),
            sasManager = get(),
            appConfig = get(),
        )
    }
    factory { WebViewClientFactory(get()) }
    factory<DataUriSaver> { DataUriSaverDefinition().invoke(this, it) as DataUriSaver }
    factory { TrackingKeyReporter(get()) }
    factory<SessionTokenStore> { SessionTokenStoreDefinition().invoke(this, it) as SessionTokenStore }
}
