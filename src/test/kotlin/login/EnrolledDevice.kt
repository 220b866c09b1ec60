package login

import app.coreapi.ServiceProvider
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.core.model.FenbeVexEnrollmentStatus
import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.MfaMethodTypeFilter
import com.solvevia.banking.base.security.authentication.AuthenticationService
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.core.context.GlobalContext
import stubs.server.BankServer

/**
 * Enrolls this device's two-factor method for the user through the app's MFA chain, confirmed with
 * the SMS code the stand-in sent, as the onboarding does before the PIN login can be used.
 */
internal fun enrollThisDevice(server: BankServer, username: String, password: String): MfaId {
    val koin = GlobalContext.get()
    val coreApi = koin.get<ServiceProvider>()
    val auth = koin.get<AuthenticationService>()
    coreApi.getAuthService().login(username, password, "").blockingAwait()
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
    mfa.updateFenbeVexEnrollment(state.requireMfaId(), state.requireFenbeVexId(), "Test phone",
        state.requireFenbeVexDhsAppId(), state.requireFenbeVexEnrollment().id, FenbeVexEnrollmentStatus.Processing).blockingGet()
    mfa.getFenbeVexEnrollment(state.requireFenbeVexEnrollment().id).blockingGet()
    return state.requireMfaId()
}

/**
 * Background work on the io scheduler, the rest on the test's thread: the device's confirmation
 * steps time out on the io scheduler, which the trampoline would wait out before going on.
 */
internal val ioSchedulers = object : SchedulerProvider {
    override val ioScheduler = Schedulers.io()
    override val mainThreadScheduler = Schedulers.trampoline()
    override val computationScheduler = Schedulers.trampoline()
}
