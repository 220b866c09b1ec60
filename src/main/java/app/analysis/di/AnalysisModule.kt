package app.analysis.di

import model.AnalysisResult
import net.melviren.android.capture.analysis.z_2
import org.koin.dsl.module
import kotlinx.coroutines.Dispatchers
import service.AnalysisService

/**
 * Dependency injection module for analysis functionality.
 */
val analysisModule = module {
    // Register the analyzer
    single {
        // Singleton, so every consumer gets this same analyzer instance.
        z_2(
            Dispatchers.IO,
            get<AnalysisService>()
        )
    }

    // Register analysis result holder
    single {
        // One result holder is shared by all consumers.
        AnalysisResult()
    }
}
