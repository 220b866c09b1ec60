package transfers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.navigation.fragment.NavHostFragment
import app.coreapi.CoreApiConfig
import app.coreapi.CoreApiFactory
import app.coreapi.HttpServices
import app.coreapi.ServiceProvider
import app.coreapi.TokenExpiredHandler
import app.sepa.SepaCreditTransferApi
import app.sepa.SepaCreditTransferApiConfig
import app.sepa.SepaCreditTransferApiModule
import app.scheduling.AppSchedulers
import app.scheduling.SchedulerProvider
import com.google.gson.JsonArray
import com.solvevia.banking.R
import com.solvevia.banking.api.core.model.MfaMethodTypeFilter
import com.solvevia.banking.base.security.authentication.AuthenticationService
import com.solvevia.banking.splash.SplashActivity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.net.ssl.SSLPeerUnverifiedException
import login.resetComposeMainDispatcher
import orders.awaitLaidOut
import orders.screen
import profile.click
import auth.SessionManager
import broker.texts
import cards.clickTag
import chargeback.type
import com.solvevia.banking.transfers.presentation.amount.TransferAmountFragment
import com.solvevia.banking.transfers.presentation.dialog.TransferFlowFragment
import com.solvevia.banking.transfers.presentation.summary.TransferSummaryFragment
import orders.awaitUntil
import auth.state.AuthState
import org.junit.After
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import session.TokenManagerImpl
import stubs.server.BankServer
import stubs.server.appBankServer
import stubs.server.trampolineSchedulers

/**
 * What the transfer and order tests share: the stand-in bank on the app's base-URL setting, the
 * HTTP services of the app's core API on it, and the SEPA credit transfer API that both areas send
 * through. [stop] ends the server.
 */
class StandInBank {

    val baseUrl: String = RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url)

    val server: BankServer = BankServer(Uri.parse(baseUrl).port).start()

    val http: HttpServices = CoreApiFactory.create(
        CoreApiConfig(baseUrl, "Basic YmFua2luZy1hcHA6", null, "de-DE"),
        TokenManagerImpl(),
        object : TokenExpiredHandler {
            override fun onTokenExpired() = Unit
            override fun onSslPeerUnverified(e: SSLPeerUnverifiedException) = Unit
        },
    ).httpServices

    val sepa: SepaCreditTransferApi = SepaCreditTransferApiModule.create(SepaCreditTransferApiConfig("${baseUrl}sepa-credit-transfer/"), http)

    fun stop() = server.stop()
}

/**
 * Signs the customer in through the app's services and enrols this device's second factor as
 * the onboarding does; the SMS code that confirms the enrolment is read from the bank's outbox.
 */
fun signInOnEnrolledDevice(koin: Koin, server: BankServer) {
    val auth = koin.get<AuthenticationService>()
    val challenged = enrolmentChallenge(koin)
    koin.get<ServiceProvider>().getMfaService().respondToChallenge(challenged.requireMfaChallenge(), smsCode(server, challenged)).blockingGet()
    Single.just(challenged).compose(auth.enrollFenbeVex(DEVICE)).compose(auth.pollFenbeVexEnrollment()).blockingGet()
}

/** The customer's MFA methods in [server]'s store. */
fun customerMfaMethods(server: BankServer): JsonArray =
    server.store.getAsJsonObject("loginUsers").getAsJsonObject("anna.berger").getAsJsonArray("mfaMethods")

/**
 * Blocks the customer's second factor at [server]: the app reads the enrolled device's method as blocked while its
 * locking period end lies in the future.
 */
fun blockSecondFactor(server: BankServer) {
    customerMfaMethods(server)
        .map { it.asJsonObject }.first { it.get("methodType").asString == "seal_one" }
        .addProperty("lockingPeriodAfterEnrollmentEnd", java.time.ZonedDateTime.now().plusDays(1).toOffsetDateTime().toString())
}

/** Locks this device's app PIN at [server] for [minutes], as the bank does after too many wrong PINs. */
fun lockAppPin(server: BankServer, minutes: Long) {
    val until = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).plusMinutes(minutes).toString()
    customerMfaMethods(server).map { it.asJsonObject }.filter { it.get("methodType").asString == "seal_one" }
        .forEach { it.addProperty("lockedUntil", until) }
}

/** Signs the customer in with the password and starts this device's enrolment up to its SMS challenge. */
fun enrolmentChallenge(koin: Koin): AuthState {
    val auth = koin.get<AuthenticationService>()
    koin.get<ServiceProvider>().getAuthService().login("anna.berger", "Secret123", "").blockingAwait()
    return auth.createInitialState()
        .compose(auth.attachFenbeVexId())
        .compose(auth.resolveMfaIdFromToken())
        .compose(auth.startFenbeVexEnrollment(DEVICE))
        .compose(auth.fetchMfaMethods(listOf(MfaMethodTypeFilter.SMS, MfaMethodTypeFilter.SEAL_ONE)))
        .compose(auth.selectSmsMethod())
        .compose(auth.requestMfaChallenge())
        .blockingGet()
}

/** The SMS code that the bank sent for [state]'s challenge, read from its outbox. */
fun smsCode(server: BankServer, state: AuthState): String =
    server.store.getAsJsonObject("mfaSmsOutbox").getAsJsonObject(state.requireMfaId().id).get("code").asString

/** Puts [schedulers] into the app's Koin and signs the customer in on this enrolled device. */
fun signedInKoin(server: BankServer, schedulers: SchedulerProvider = deviceSchedulers): Koin {
    loadKoinModules(module { single<SchedulerProvider> { schedulers } })
    return GlobalContext.get().also { signInOnEnrolledDevice(it, server) }
}

/** [signedInKoin] with [modules] loaded first and the customer's session started. */
fun sessionKoin(server: BankServer, vararg modules: Module): Koin {
    loadKoinModules(modules.toList())
    return signedInKoin(server).also { it.get<SessionManager>().startSession("anna.berger") }
}

/** The home graph in a host on a started activity, its view tree owners set as the app's setContentView does. */
fun startedHomeGraphHost(): NavHostFragment {
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    activity.initializeViewTreeOwners()
    val host = NavHostFragment.create(R.navigation.home_navigation)
    activity.supportFragmentManager.commitNow { add(android.R.id.content, host).setPrimaryNavigationFragment(host) }
    return host
}

/** A test against the stand-in server: it runs for the test; Koin and the server stop after it. */
abstract class StandInServerTest {
    protected val server: BankServer = appBankServer()

    /** Signs in on the enrolled device (with the device's schedulers) and opens the user session; returns its scope. */
    protected fun signedInSession(): Scope {
        loadKoinModules(module { single<SchedulerProvider> { deviceSchedulers } })
        val koin = GlobalContext.get()
        signInOnEnrolledDevice(koin, server)
        koin.get<SessionManager>().startSession("anna.berger")
        return koin.getScopeOrNull("USER_SESSION") ?: koin.createScope("USER_SESSION", named("USER_SESSION"))
    }

    protected fun homeGraphHost(): NavHostFragment = startedHomeGraphHost()

    /** The user session that the sign-in opened. */
    protected val session: Scope get() = GlobalContext.get().getScope("USER_SESSION")

    /** The home host that the splash opens (for [intent]), as the app starts it: the activity and its nav host. */
    protected fun homeStartedBySplash(intent: Intent? = null): Pair<AppCompatActivity, NavHostFragment> {
        val next = shadowOf(Robolectric.buildActivity(SplashActivity::class.java, intent).create().get()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        val home = Robolectric.buildActivity(type, next).setup().get() as AppCompatActivity
        return home to home.supportFragmentManager
            .findFragmentById(com.solvevia.banking.home.R.id.nav_host_fragment) as NavHostFragment
    }

    /**
     * The home host that the splash opens for the signed-in customer without open consent requests (the
     * host would show those first), with the schedulers the app binds (AppSchedulers). Frames run only as
     * the waits move the clock: loading indicators run without end.
     */
    protected fun signedInHome(): NavHostFragment {
        resetComposeMainDispatcher()
        ShadowChoreographer.setPaused(true)
        signedInSession()
        server.store.getAsJsonObject("consentRequests").entrySet().forEach { it.value.asJsonObject.addProperty("status", "confirmed") }
        loadKoinModules(module { single<SchedulerProvider> { AppSchedulers() } })
        return homeStartedBySplash().second
    }

    @After
    fun stopServerAndKoin() {
        stopKoin()
        server.stop()
    }
}

/** The transfer flow that this host shows, once its view is there: the flow's own host of its steps. */
internal fun NavHostFragment.shownTransferFlow(): NavHostFragment {
    awaitUntil { (screen as? TransferFlowFragment)?.view != null }
    return screen.childFragmentManager.findFragmentById(R.id.transfer_flow_nav_host) as NavHostFragment
}

/**
 * Types [value] on the amount step that this flow host shows and taps its apply button; returns the summary once its
 * create button is enabled.
 */
internal fun NavHostFragment.summaryAfterAmount(value: String): TransferSummaryFragment {
    awaitUntil { screen is TransferAmountFragment }
    val amount = screen
    amount.awaitLaidOut { runCatching { amount.type("TransferAmount_input_amountInput", value) }.isSuccess }
    clickTag(amount, "TransferAmount_applyButton_button")
    awaitUntil { screen is TransferSummaryFragment }
    val summary = screen as TransferSummaryFragment
    awaitUntil { summary.screenViewModel.uiStateFlow.value.button?.enabled == true }
    summary.awaitLaidOut { summary.getString(R.string.transfer_summary_create) in summary.texts() }
    return summary
}

/** Taps the row [label] of the transfer type screen that this flow host shows. */
internal fun NavHostFragment.tapTypeRow(label: Int) {
    val type = screen
    val row = type.getString(label)
    type.awaitLaidOut { runCatching { type.requireView().click(row) }.isSuccess }
}

private const val DEVICE = "Test phone"

/**
 * Schedulers for the steps on the enrolled device, which wait under a five-minute timeout: the io
 * work runs on the caller's thread and only its timers on a helper thread.
 */
val deviceSchedulers = object : SchedulerProvider by trampolineSchedulers {
    override val ioScheduler = Schedulers.from { it.run() }
}
