/*
 * Each test logs in with trampoline schedulers, enrolls this device through a shared helper where
 * needed, runs the reset use case in a session started for the same user, and then inspects the
 * server's stored MFA methods or push registrations. Without an enrollment, the reset must fail
 * with NoMatchingMfaMethod and leave the method count unchanged.
 */
package mfa

import app.coreapi.ServiceProvider
import app.mfa.repository.RegistrationRepository
import app.scheduling.SchedulerProvider
import auth.SessionManager
import broker.storage.PreferenceStorage
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.solvevia.banking.base.security.authentication.AuthError
import fenbevex.FenbeVexService
import kotlinx.coroutines.runBlocking
import mfa.owners.ResetAppUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.server.trampolineSchedulers
import transfers.customerMfaMethods
import transfers.StandInServerTest
import transfers.signInOnEnrolledDevice

/**
 * Resetting the app: the two-factor method enrolled for this device and its push registration are
 * deleted on the server.
 */
@RunWith(RobolectricTestRunner::class)
class ResetAppTest : StandInServerTest() {

    private fun signedIn(): Koin {
        loadKoinModules(module { single<SchedulerProvider> { trampolineSchedulers } })
        val koin = GlobalContext.get()
        // blockingAwait returns once the login completes, or throws its error, so later steps run
        // signed in.
        koin.get<ServiceProvider>().getAuthService().login("anna.berger", "Secret123", "").blockingAwait()
        return koin
    }

    /**
     * runBlocking runs execute to its end on the test thread, so errors surface here. The
     * dependencies come from the session's scope, and the registration repository is built by hand
     * around one of them.
     */
    private fun resetApp(koin: Koin) = runBlocking {
        val session = koin.get<SessionManager>().startSession("anna.berger")
        ResetAppUseCase(session.get(), session.get(), RegistrationRepository(session.get()), session.get()).execute()
    }

    /**
     * Keeps only the server's methods whose fenbeVexId equals the device id; a method without that
     * field yields null through the safe call and is dropped.
     */
    private fun deviceMethods(deviceId: String) = customerMfaMethods(server).map { it.asJsonObject }.filter { it.get("fenbeVexId")?.asString == deviceId }

    @Test
    fun resettingTheAppDeletesThisDevicesMethod() {
        val koin = signedIn()
        signInOnEnrolledDevice(koin, server)
        val deviceId = koin.get<FenbeVexService>().getFenbeVexId()
        // Exactly one method exists for the device before the reset, so the empty list afterwards
        // shows a deletion.
        assertEquals(1, deviceMethods(deviceId).size)

        resetApp(koin)

        assertTrue(deviceMethods(deviceId).isEmpty())
    }

    @Test
    fun resettingTheAppDeletesThisDevicesPushRegistration() {
        val koin = signedIn()
        signInOnEnrolledDevice(koin, server)
        // Gson returns the stored object itself, so the has check below sees the server's own
        // change to it.
        val registrations = server.store.getAsJsonObject("registrations")
        registrations.add("registration-1", JsonObject().apply {
            addProperty("deviceIdToken", "push-token-1")
            add("optInTypes", JsonArray())
            add("portfolioFilters", JsonArray())
        })
        // The reset is expected to find the registration to delete through this stored id.
        koin.get<SessionManager>().startSession("anna.berger").get<PreferenceStorage>().putString("firebase_id_key", "registration-1")

        resetApp(koin)

        assertFalse(registrations.has("registration-1"))
    }

    @Test
    fun withoutAMethodForThisDeviceTheResetFailsAndDeletesNothing() {
        val koin = signedIn()
        val before = customerMfaMethods(server).size()

        // runCatching keeps the exception thrown out of runBlocking, so it can be compared with
        // the expected error object.
        val error = runCatching { resetApp(koin) }.exceptionOrNull()

        assertEquals(AuthError.NoMatchingMfaMethod, error)
        assertEquals(before, customerMfaMethods(server).size())
    }
}
