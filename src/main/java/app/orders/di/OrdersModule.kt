/*
 * Declares a Koin module that creates a new TrackingEventLogger on each injection and provides
 * NotificationPermissionHandler as a ViewModel, with every dependency resolved from the graph by
 * get().
 */
package app.orders.di

import app.permissions.NotificationPermissionHandler
import notifications.tracking.TrackingEventLogger
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val module: Module = module {
    factory {
        TrackingEventLogger(
            trackingService = get()
        )
    }

    viewModel {
        NotificationPermissionHandler(
            permissionManager = get(),
            preferenceStore = get(),
            trackingManager = get(),
            apiUtilHelper = get(),
        )
    }
}

/**
 * The getter returns the same private module instance on every access.
 */
internal val ordersModule: Module
    get() = module
