package app.koin

import banking.home.di.homeModule
import org.koin.core.module.Module

/**
 * The app shell's modules, for the application to start.
 */
val shellModules: List<Module> = listOf(
    shellModule,
    homeModule,
)
