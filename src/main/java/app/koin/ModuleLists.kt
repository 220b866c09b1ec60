/*
 * Groups Koin modules into base, shared and feature lists for IsolatedKoinContext, and exposes
 * that context's Koin.
 */
package app.koin

import app.base.getFactoryModule
import app.data.getDataModule
import app.domain.getDomainModule
import app.network.getNetworkModule
import app.presentation.getPresentationModule
import app.shared.getSharedModule
import app.storage.getStorageModule
import org.koin.core.Koin
import org.koin.core.module.Module

/**
 * These lists are built once, when the file's top-level properties are initialized. Each getter
 * therefore returns the same module instances on every call.
 */
private val baseModules =
    listOf(
        getFactoryModule(),
    )

private val sharedModules =
    listOf(
        getSharedModule(),
    )

private val featureModules =
    listOf(
        getDataModule(),
        getDomainModule(),
        getNetworkModule(),
        getStorageModule(),
        getPresentationModule(),
    )

fun getBaseModules(): List<Module> = baseModules

fun getSharedModules(): List<Module> = sharedModules

fun getFeatureModules(): List<Module> = featureModules

fun getKoinApp(): Koin = IsolatedKoinContext.getKoinApp()
