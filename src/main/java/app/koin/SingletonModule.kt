/*
 * Defines a module giving each Koin app that loads it one ModuleInstance.
 */
package app.koin

import app.instance.ModuleInstance
import org.koin.core.module.Module
import org.koin.dsl.module

private val singletonModule =
    module {
        single<ModuleInstance> { ModuleInstance() }
    }

fun getSingletonModule(): Module = singletonModule
