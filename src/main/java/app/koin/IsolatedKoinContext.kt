/*
 * Holds a Koin instance kept apart from the global one. init stores the first context and
 * registers the given context as a single in the global Koin. The first getKoinApp call then
 * builds the isolated app from the feature, shared, service, base, singleton and app modules. This
 * means init must run before that first call.
 */
package app.koin

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import app.di.getAppModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.koinApplication
import org.koin.dsl.module

// Koin instance kept apart from the global one; built lazily once a context has been set.
@SuppressLint("StaticFieldLeak")
@Keep
object IsolatedKoinContext {
    private var appContext: Context? = null

    /**
     * lazy runs createKoinApp once and caches the result. If it throws because no context is set,
     * the next access tries again.
     */
    private val koinApp by lazy {
        createKoinApp()
    }

    private fun registerContext(context: Context, module: Module) {
        module.single<Context> { context } bind Context::class
    }

    private fun createKoinApp(): Koin = koinApplication {
        configureKoin(this)
    }.koin

    private fun configureKoin(koinApplication: KoinApplication) {
        val context = appContext ?: throw IllegalStateException("Koin needs to be initialized first. Call BankSdkIsolatedKoinContext.init(context)!")
        koinApplication.androidContext(context)
        koinApplication.modules(
            getFeatureModules() +
                getSharedModules() +
                getServiceModule() +
                getBaseModules() +
                getSingletonModule() +
                getAppModule()
        )
    }

    /**
     * Only forgets the context; a Koin that has already been built stays cached in koinApp.
     */
    fun clear() {
        appContext=null
    }

    fun getKoinApp(): Koin = koinApp

    @Synchronized
    fun init(context: Context) {
        // Later calls keep the first context but still register their own context in the global
        // Koin below.
        if (appContext == null) {
            appContext = context
        } else {
            Log.d("BankIsolatedKoinContext", "Koin already initialized")
        }
        GlobalContext.get().loadModules(
            listOf(module { registerContext(context, this) }),
        )
    }
}
