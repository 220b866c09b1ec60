package transfers

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.di7.ViewIds
import app.scheduling.AppSchedulers
import app.scheduling.SchedulerProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.solvevia.banking.R
import com.solvevia.banking.home.screens.HomeActivity
import com.solvevia.banking.login.screens.login.LoginFragment
import com.solvevia.banking.login.screens.login.credentialslogin.CredentialsLoginViewModel
import com.solvevia.banking.screens.BankingAppActivity
import com.solvevia.banking.splash.SplashActivity
import com.solvevia.banking.transfers.presentation.gini.GiniFragment
import com.solvevia.banking.transfers.presentation.summary.TransferSummaryFragment
import gini.GiniCaptureHelper
import java.io.File
import login.resetComposeMainDispatcher
import net.melviren.android.bank.sdk.capture.CaptureResult
import net.melviren.android.capture.network.model.GiniCaptureSpecificExtraction
import orders.awaitUntil
import orders.screen
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * A PDF shared to the app (the launcher's ACTION_SEND) opens the photo transfer's capture on that file in the home
 * host, signed in at once and signed out after the login; what the capture reads fills the transfer.
 */
@RunWith(RobolectricTestRunner::class)
class SharedFileTransferTest : StandInServerTest() {

    // The type screen's shimmer runs without end: frames come only as the waits move the clock.
    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        ShadowChoreographer.setPaused(true)
        // A user without open consent requests: the home host would show those first.
        server.store.getAsJsonObject("consentRequests").entrySet().forEach { it.value.asJsonObject.addProperty("status", "confirmed") }
        // The Android host starts ML Kit through its init provider at the app's start.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
    }

    /** An invoice that another app shares to this one. */
    private fun share(): Intent {
        val context = RuntimeEnvironment.getApplication()
        val invoice = File(context.cacheDir, "Rechnung 0815.pdf").apply { writeText("%PDF-1.4 Stadtwerke Nord") }
        return Intent(Intent.ACTION_SEND).setClass(context, SplashActivity::class.java)
            .setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(invoice))
    }

    /** The home host's photo transfer opens the capture on the shared file, whose reading fills the transfer. */
    private fun captureFillsTheTransfer(home: AppCompatActivity, host: NavHostFragment) {
        awaitUntil { host.navController.currentDestination?.id == R.id.photo_transfer && host.screen.view != null }
        val flow = host.screen.childFragmentManager.findFragmentById(R.id.transfer_flow_nav_host) as NavHostFragment
        // The capture opens only on a file it could read (the import of a missing one leaves the flow).
        awaitUntil { flow.screen is GiniFragment && home.supportFragmentManager.findFragmentByTag("captureFlowFragment") != null }
        val capture = home.supportFragmentManager.findFragmentByTag("captureFlowFragment") as GiniCaptureHelper.CaptureFragment
        val scanned = mapOf("iban" to "DE12500105170648489890", "amountToPay" to "12.50:EUR", "paymentRecipient" to "Stadtwerke Nord")
            .mapValues { (name, value) -> GiniCaptureSpecificExtraction(name, value) }

        capture.captureListener!!.onCaptureResult(CaptureResult.Success(scanned, emptyMap()))

        awaitUntil { flow.isAdded && flow.screen is TransferSummaryFragment }
        assertEquals("DE12500105170648489890", flow.details.transferModel.creditorNumber)
        assertEquals("acc-giro-1", flow.details.transferModel.selectedAccount?.id?.value)
    }

    @Test
    fun aFileSharedWhileSignedInOpensTheCaptureOnItAndEndsInTheFilledTransfer() {
        signedInSession()
        loadKoinModules(module { single<SchedulerProvider> { AppSchedulers() } })

        val (home, host) = homeStartedBySplash(share())

        captureFillsTheTransfer(home, host)
    }

    @Test
    fun aFileSharedWhileSignedOutOpensTheCaptureOnItAfterTheLogin() {
        // This device is enrolled; the customer has no session yet.
        signedInKoin(server)
        loadKoinModules(module { single<SchedulerProvider> { AppSchedulers() } })
        val loggedOut = shadowOf(Robolectric.buildActivity(SplashActivity::class.java, share()).create().get()).nextStartedActivity
        val login = Robolectric.buildActivity(BankingAppActivity::class.java, loggedOut).setup()
        val loginHost = login.get().supportFragmentManager.findFragmentById(ViewIds.viewIdContainer) as NavHostFragment
        // The credentials form's view model comes from Koin once the login screen composes.
        awaitUntil { loginHost.screen is LoginFragment && runCatching { ViewModelProvider(loginHost.screen)[CredentialsLoginViewModel::class.java] }.isSuccess }
        val form = ViewModelProvider(loginHost.screen)[CredentialsLoginViewModel::class.java]

        form.updateUsername("anna.berger")
        form.updatePassword("Secret123")
        form.login(null)

        val application = shadowOf(RuntimeEnvironment.getApplication())
        awaitUntil { application.peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name }
        login.pause().stop().destroy()
        val home = Robolectric.buildActivity(HomeActivity::class.java, application.nextStartedActivity).setup().get()
        captureFillsTheTransfer(home, home.supportFragmentManager.findFragmentById(com.solvevia.banking.home.R.id.nav_host_fragment) as NavHostFragment)
    }
}
