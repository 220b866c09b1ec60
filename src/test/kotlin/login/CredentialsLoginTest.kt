package login

import android.net.Uri
import app.coreapi.CoreApiConfig
import app.coreapi.CoreApiFactory
import app.coreapi.TokenManager
import app.otp.OtpInputViewModel
import auth.AuthService
import com.solvevia.banking.R
import com.solvevia.banking.base.security.authentication.AuthenticationService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import security.storage.UserManager
import stubs.server.BankServer
import stubs.server.trampolineSchedulers

/** Sign-in with user name and password through the login module's AuthService and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CredentialsLoginTest {

    private val baseUrl = RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url)
    private val server = BankServer(Uri.parse(baseUrl).port).start()

    private val schedulers = trampolineSchedulers

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /** The sign-in service of the core API, which no module of the build provides yet. */
    private fun authService(): AuthService {
        val koin = GlobalContext.get()
        val tokens = koin.get<TokenManager>()
        val api = CoreApiFactory.create(CoreApiConfig(baseUrl, "Basic YXBwOmFwcA==", null, "en"), tokens, koin.get())
        val operations = AuthenticationService(api, tokens, OtpInputViewModel(schedulers), koin.get(), schedulers, koin.get(), koin.get())
        loadKoinModules(module { single { operations } })
        return koin.get()
    }

    @Test
    fun rightPasswordSignsInAndAWrongOneIsRefused() {
        val auth = authService()
        val tokens = GlobalContext.get().get<TokenManager>()

        auth.login("anna.berger", "Wrong123", null, false).test().await().assertError(Throwable::class.java)
        assertNull(tokens.getToken())

        auth.login("anna.berger", "Secret123", null, false).blockingGet()
        assertNotNull(tokens.getToken()?.accessToken)
        assertEquals("anon-7f3a", tokens.getToken()?.anonymousUserId)
        assertEquals("anna.berger", GlobalContext.get().get<UserManager>().getCurrentUser().name)
    }
}
