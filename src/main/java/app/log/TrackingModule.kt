package app.log

import app.analytics.AnalyticsTracker
import app.consent3.ConsentManager
import app.customtabs.CustomTabsLauncher
import app.di5.CombinedHelperAltFactory
import app.di5.CombinedHelperFactory
import app.di5.ContextHelperFactory
import app.tracking2.TrackingService
import com.google.firebase.FirebaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import tracking.AnalyticsTracking
import tracking.DiagnosticsTracking

/**
 * The trackers: every event is logged, and handed on to analytics once the user has consented.
 */
val trackingModule = module {
    single {
        // What the Firebase start-up provider does in the packaged app: the default app from the
        // settings in the resources.
        FirebaseApp.initializeApp(androidContext())
        ContextHelperFactory().invoke(this, it) as AnalyticsTracker
    }
    single { CombinedHelperFactory().invoke(this, it) as DiagnosticsTracking }
    single { CombinedHelperAltFactory().invoke(this, it) as AnalyticsTracking }
    single { CustomTabsLauncher(androidContext()) }
    // The analytics and diagnostics toggles of the privacy settings.
    viewModel { ConsentManager(get(), get(), get()) }
    single {
        TrackingService().apply {
            addTool(LoggingTracker())
            addTool(QueueingTracker(get(), get()))
        }
    }
}
