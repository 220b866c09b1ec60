package app.koin

import app.service.FeatureService
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import org.koin.dsl.module

// Provides the FeatureService registered in the global Koin to the isolated context.
private val serviceModule =
    module {
        // Looked up in global Koin on every resolve, so global Koin must already be started.
        factory<FeatureService> { GlobalContext.get().get<FeatureService>() }
    }

fun getServiceModule(): Module = serviceModule
