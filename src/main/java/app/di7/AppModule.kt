package app.di7

import android.app.Application
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Modules to be installed into Koin's Dependency Injection service
 */
object AppModule {

    fun initialize(appContext: Application) {
    }

    /**
     * Each call builds a new Koin Module with no definitions declared in it.
     */
    fun createAppModule(): Module {
        return module {
        }
    }
}
