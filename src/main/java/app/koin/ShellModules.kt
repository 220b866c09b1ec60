package app.koin

import banking.home.di.homeModule
import org.koin.core.module.Module

/**
 * The app shell's modules, for the application to start: the shell, the home screen with its
 * consent requests, the postbox with the PDF preview, and the web view.
 */
val shellModules: List<Module> = listOf(
    shellModule,
    homeModule,
    // The postbox and the PDF preview.
    di.AppModule,
    webViewModule,
)
