package mfa

import app.coreapi.ServiceProvider
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.core.model.FenbeVexEnrollmentStatus
import com.solvevia.banking.api.core.model.MfaChallengeStatus
import com.solvevia.banking.api.core.model.MfaMethodTypeFilter
import com.solvevia.banking.base.security.authentication.AuthenticationService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.server.appBankServer
import stubs.server.trampolineSchedulers

/**
 * The MFA chain against the stand-in server: the device's enrollment is confirmed with the SMS
 * code (a wrong code is refused) and then completes.
 */
@RunWith(RobolectricTestRunner::class)
class MfaChainTest {

    private val server = appBankServer()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun smsCodeConfirmsTheEnrollmentAndAWrongCodeIsRefused() {
        loadKoinModules(module { single<SchedulerProvider> { trampolineSchedulers } })
        val koin = GlobalContext.get()
        val coreApi = koin.get<ServiceProvider>()
        val auth = koin.get<AuthenticationService>()
        coreApi.getAuthService().login("anna.berger", "Secret123", "").blockingAwait()

        val state = auth.createInitialState()
            .compose(auth.attachFenbeVexId())
            .compose(auth.resolveMfaIdFromToken())
            .compose(auth.startFenbeVexEnrollment("Test phone"))
            .compose(auth.fetchMfaMethods(listOf(MfaMethodTypeFilter.SMS, MfaMethodTypeFilter.SEAL_ONE)))
            .compose(auth.selectSmsMethod())
            .compose(auth.requestMfaChallenge())
            .blockingGet()
        val mfa = coreApi.getMfaService()
        mfa.respondToChallenge(state.requireMfaChallenge(), "000000").test().await().assertError(Throwable::class.java)
        val code = server.store.getAsJsonObject("mfaSmsOutbox").getAsJsonObject(state.requireMfaId().id).get("code").asString
        assertEquals(MfaChallengeStatus.Authorized, mfa.respondToChallenge(state.requireMfaChallenge(), code).blockingGet().status)

        val enrollment = state.requireFenbeVexEnrollment()
        mfa.updateFenbeVexEnrollment(state.requireMfaId(), state.requireFenbeVexId(), "Test phone",
            state.requireFenbeVexDhsAppId(), enrollment.id, FenbeVexEnrollmentStatus.Processing).blockingGet()
        assertEquals(FenbeVexEnrollmentStatus.Processed, mfa.getFenbeVexEnrollment(enrollment.id).blockingGet().status)
    }
}
