package app.coreapi

import configurationapi.ConfigurationApiProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import session.TokenManagerImpl
import javax.net.ssl.SSLPeerUnverifiedException
import transfers.StandInServerTest

/** The core API client that the app's Koin modules build, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CoreApiTest : StandInServerTest() {

    @Test
    fun versionCheckAndDisplaySettingsGoThroughTheAppModule() {
        // The session's token store and expiry handler come from the login module; plain ones here.
        loadKoinModules(module {
            // Registered before any service is resolved, so the services that Koin builds
            // afterwards find these instances.
            single<TokenManager> { TokenManagerImpl() }
            single<TokenExpiredHandler> {
                object : TokenExpiredHandler {
                    override fun onTokenExpired() = Unit
                    override fun onSslPeerUnverified(e: SSLPeerUnverifiedException) = Unit
                }
            }
        })
        val koin = GlobalContext.get()
        val versions = koin.get<ServiceProvider>().configService
        assertTrue(versions.isUpdateRequired("0.9.1").blockingGet())
        assertFalse(versions.isUpdateRequired("1.2.0").blockingGet())

        val settings = koin.get<ConfigurationApiProvider>().configurationService
        val configuration = settings.getConfiguration().blockingGet()
        assertEquals("acc-giro-1", configuration.productSettings?.accounts?.first()?.productId?.value)
        // blockingAwait waits for the delete to complete before the reread, so the next assertion
        // sees its effect.
        settings.deleteConfiguration(configuration.configurationId).blockingAwait()
        assertTrue(settings.getConfiguration().blockingGet().productSettings?.accounts.isNullOrEmpty())
    }
}
