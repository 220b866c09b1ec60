package mfa

import app.coreapi.ServiceProvider
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.core.model.FenbeVexEnrollmentStatus
import com.solvevia.banking.api.core.model.MfaChallengeStatus
import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.base.security.authentication.AuthError
import com.solvevia.banking.base.security.authentication.AuthenticationService
import fenbevex.FenbeVexService
import fenbevex.LocalFenbeVexService
import io.reactivex.rxjava3.core.Observable
import status.TransactionState
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.server.trampolineSchedulers
import transfers.lockAppPin
import transfers.StandInServerTest
import transfers.enrolmentChallenge
import transfers.signedInKoin
import transfers.smsCode

/**
 * The MFA chain against the stand-in server: the device's enrollment is confirmed with the SMS
 * code (a wrong code is refused) and then completes; a confirmation that the device's PIN entry
 * ends blocked reports the lock that the bank then holds on the device's method.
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

    @Test
    fun aConfirmationThatThePinEntryBlocksReportsTheBanksLock() {
        // The device's PIN screen ends the confirmation blocked, as after too many wrong PINs, and
        // the bank locks the device's method (the stand-in device confirms every transaction).
        val device = LocalFenbeVexService()
        loadKoinModules(module {
            single<FenbeVexService> {
                object : FenbeVexService by device {
                    override fun getEvents() = object : FenbeVexService.Events by device.getEvents() {
                        override fun transactionStates() = Observable.fromCallable {
                            lockAppPin(server, 30)
                            TransactionState.BLOCKED
                        }
                    }
                }
            }
        })
        val koin = signedInKoin(server)

        koin.get<AuthenticationService>().startMfaVerification(MfaId(UUID.randomUUID().toString())).test().await()
            .assertError { it is AuthError.UserBlocked }
    }
}
