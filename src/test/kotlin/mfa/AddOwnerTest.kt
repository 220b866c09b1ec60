package mfa

import app.coreapi.ServiceProvider
import app.mfa.repository.MfaRepository
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.core.model.FenbeVexEnrollmentStatus
import com.solvevia.banking.api.core.model.MfaMethodTypeFilter
import com.solvevia.banking.api.core.model.MfaProtectedProcessStatus
import com.solvevia.banking.base.security.authentication.AuthenticationService
import io.reactivex.rxjava3.schedulers.Schedulers
import mfa.owners.PridaVoInteractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.server.appBankServer

/**
 * Adding an owner to this device's two-factor method: the protected process is confirmed on the
 * enrolled device, after which the owner is no longer eligible.
 */
@RunWith(RobolectricTestRunner::class)
class AddOwnerTest {

    private val server = appBankServer()

    // The device step waits under a five-minute timeout, which needs a real io scheduler.
    private val schedulers = object : SchedulerProvider {
        override val ioScheduler = Schedulers.io()
        override val mainThreadScheduler = Schedulers.trampoline()
        override val computationScheduler = Schedulers.trampoline()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun signedInOnEnrolledDevice(): Koin {
        loadKoinModules(module { single<SchedulerProvider> { schedulers } })
        val koin = GlobalContext.get()
        val coreApi = koin.get<ServiceProvider>()
        val auth = koin.get<AuthenticationService>()
        coreApi.getAuthService().login("anna.berger", "Secret123", "").blockingAwait()
        val state = auth.createInitialState()
            .compose(auth.attachFenbeVexId())
            .compose(auth.resolveMfaIdFromToken())
            .compose(auth.startFenbeVexEnrollment("Test phone"))
            .compose(auth.fetchMfaMethods(listOf(MfaMethodTypeFilter.SMS, MfaMethodTypeFilter.SEAL_ONE)))
            .compose(auth.selectMfaMethod())
            .compose(auth.requestMfaChallenge())
            .blockingGet()
        val mfa = coreApi.getMfaService()
        val code = server.store.getAsJsonObject("mfaSmsOutbox").getAsJsonObject(state.requireMfaId().id).get("code").asString
        mfa.respondToChallenge(state.requireMfaChallenge(), code).blockingGet()
        val enrollment = state.requireFenbeVexEnrollment()
        mfa.updateFenbeVexEnrollment(state.requireMfaId(), state.requireFenbeVexId(), "Test phone",
            state.requireFenbeVexDhsAppId(), enrollment.id, FenbeVexEnrollmentStatus.Processing).blockingGet()
        mfa.getFenbeVexEnrollment(enrollment.id).blockingGet()
        return koin
    }

    private fun interactor(koin: Koin) = PridaVoInteractor(MfaRepository(koin.get()), koin.get(), koin.get(), koin.get())

    @Test
    fun anEligibleOwnerIsAddedOnceTheDeviceConfirms() {
        val pridaVo = interactor(signedInOnEnrolledDevice())
        val owner = pridaVo.observeEligibleOwners().blockingGet().single()

        val result = pridaVo.observeProcessState(owner.id).blockingGet()

        assertEquals(MfaProtectedProcessStatus.Successful, result.protectedProcess?.status)
        assertEquals(listOf(owner.id.value), result.ownersIds)
        assertTrue(pridaVo.observeEligibleOwners().blockingGet().isEmpty())
    }
}
