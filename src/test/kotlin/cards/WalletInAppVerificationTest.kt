package cards

import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.tapandpay.TapAndPay
import com.solvevia.banking.base.navigation.DeepLinkRouter
import com.solvevia.banking.base.navigation.DeepLinkTarget
import com.solvevia.banking.googlepay.screen.inappverification.GooglePayInAppVerifyFragment
import com.solvevia.banking.home.screens.HomeActivity
import googlepay.enrollment.GooglePayEnrollmentFragment
import googlepay.enrollment.GooglePayEnrollmentFragmentArgs
import login.resetComposeMainDispatcher
import orders.awaitUntil
import orders.sessionProducts
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import transfers.StandInServerTest
import transfers.sessionKoin

/**
 * The wallet opens the app to verify a card its user added there: after the login the home host
 * shows the in-app verification (banking://cards/token-activation), which activates the card's
 * wallet token at the bank and goes on to the card's wallet enrolment.
 */
@RunWith(RobolectricTestRunner::class)
class WalletInAppVerificationTest : StandInServerTest() {

    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun aCardTheWalletHoldsIsVerifiedAndGoesOnToItsWalletEnrolment() {
        val koin = sessionKoin(server, sessionProducts)
        val app = RuntimeEnvironment.getApplication()
        TapAndPay.getClient(app).addCardInWallet("Visa Credit Card", "1234")
        // A user without open consent requests: the home host would show those first.
        server.store.getAsJsonObject("consentRequests").entrySet().forEach { it.value.asJsonObject.addProperty("status", "confirmed") }

        // As the login does for the wallet's request.
        koin.get<DeepLinkRouter>().redirectToHomeScreen(target = DeepLinkTarget.GOOGLE_PAY_TOKEN_ACTIVATION)
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val host = home.supportFragmentManager.findFragmentById(com.solvevia.banking.home.R.id.nav_host_fragment) as NavHostFragment
        fun shown() = host.childFragmentManager.primaryNavigationFragment
        awaitUntil { shown() is GooglePayInAppVerifyFragment }
        val verify = shown() as GooglePayInAppVerifyFragment
        clickTag(verify, "GPayInAppVerify_cardViewItem_0")
        clickTag(verify, "GPayInAppVerify_confirm_button")

        awaitUntil { shown() is GooglePayEnrollmentFragment }
        assertEquals(CARD, GooglePayEnrollmentFragmentArgs.fromBundle(shown()!!.requireArguments()).cardDetails.card.id.value)
        val token = server.store.getAsJsonObject("visaTokens").getAsJsonArray(CARD).single().asJsonObject
        assertEquals("A", token.get("tokenState").asString)
        assertEquals("token-activated", server.store.getAsJsonObject("xpayEnrollments").entrySet().single().value.asJsonObject.get("status").asString)
    }

    private companion object {
        const val CARD = "card-credit-1"
    }
}
