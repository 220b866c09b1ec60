/*
 * Signs in through the credentials login view model, built by the app's Koin modules, against a
 * BankServer on the port of the app's configured base URL. The test first submits a wrong password
 * and checks for a failure effect and no session. It then clears the error, submits the right
 * password, and checks for a success effect, a live session and a stored access token.
 */
package login

import android.net.Uri
import app.coreapi.TokenManager
import app.scheduling.SchedulerProvider
import com.solvevia.banking.R
import com.solvevia.banking.login.screens.login.credentialslogin.CredentialsLoginViewModel
import login2.LoginResult
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.SessionChecker
import stubs.server.BankServer
import stubs.server.trampolineSchedulers
import ui.state.EventState

/** Sign-in with user name and password: the login screen's view model, as the app's Koin modules build it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CredentialsLoginTest {

    /**
     * The server starts when the test instance is built, so it is already listening before any
     * test method asks Koin for a view model.
     */
    private val server = BankServer(
        Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url)).port
    ).start()

    @After
    fun tearDown() {
        // Stopping Koin first and the server second leaves nothing registered for the next test to
        // share.
        stopKoin()
        server.stop()
    }

    /**
     * Returns null while the effect has not been triggered; otherwise it returns the LoginResult
     * that the effect carries.
     */
    private fun CredentialsLoginViewModel.result(): LoginResult? =
        (state.value.effect as? EventState.EventStateTriggered)?.value

    @Test
    fun rightPasswordStartsTheSessionAndAWrongOneIsRefused() {
        // This is loaded before any get call, so the view model and the session checker are built
        // with these schedulers.
        loadKoinModules(module { single<SchedulerProvider> { trampolineSchedulers } })
        val koin = GlobalContext.get()
        val login = koin.get<CredentialsLoginViewModel>()
        val session = koin.get<SessionChecker>()

        login.updateUsername("anna.berger")
        login.updatePassword("Wrong123")
        login.login(null)
        assertTrue(login.result() is LoginResult.Failure.Other)
        assertFalse(session.isLoggedIn())

        // The first attempt's failure is cleared here, before the retry.
        login.clearError()
        login.updatePassword("Secret123")
        login.login(null)
        assertFalse((login.result() as LoginResult.Success).isPasswordChangeRequired)
        assertTrue(session.isLoggedIn())
        assertNotNull(koin.get<TokenManager>().getToken()?.accessToken)
    }
}
