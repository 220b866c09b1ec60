package mfa

import app.coreapi.ServiceProvider
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.core.model.FenbeVexEnrollmentStatus
import com.solvevia.banking.api.core.model.MfaChallengeStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.server.trampolineSchedulers
import transfers.StandInServerTest
import transfers.enrolmentChallenge
import transfers.smsCode

/**
 * The MFA chain against the stand-in server: the device's enrollment is confirmed with the SMS
 * code (a wrong code is refused) and then completes.
 */
@RunWith(RobolectricTestRunner::class)
class MfaChainTest : StandInServerTest() {

    @Test
    fun smsCodeConfirmsTheEnrollmentAndAWrongCodeIsRefused() {
        loadKoinModules(module { single<SchedulerProvider> { trampolineSchedulers } })
        val koin = GlobalContext.get()
        val coreApi = koin.get<ServiceProvider>()
        val state = enrolmentChallenge(koin)
        val mfa = coreApi.getMfaService()
        mfa.respondToChallenge(state.requireMfaChallenge(), "000000").test().await().assertError(Throwable::class.java)
        assertEquals(MfaChallengeStatus.Authorized, mfa.respondToChallenge(state.requireMfaChallenge(), smsCode(server, state)).blockingGet().status)

        val enrollment = state.requireFenbeVexEnrollment()
        mfa.updateFenbeVexEnrollment(state.requireMfaId(), state.requireFenbeVexId(), "Test phone",
            state.requireFenbeVexDhsAppId(), enrollment.id, FenbeVexEnrollmentStatus.Processing).blockingGet()
        assertEquals(FenbeVexEnrollmentStatus.Processed, mfa.getFenbeVexEnrollment(enrollment.id).blockingGet().status)
    }
}
