package app.koin

import banking.home.di.homeModule
import org.koin.core.module.Module

/**
 * The app shell's modules, for the application to start: the shell, the home screen with its
 * consent requests, and the postbox with the PDF preview.
 */
val shellModules: List<Module> = listOf(
    shellModule,
    homeModule,
    // The postbox and the PDF preview.
    di.AppModule,
)
