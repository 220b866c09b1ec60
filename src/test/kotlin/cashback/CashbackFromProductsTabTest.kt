/*
 * Runs the signed-in home host from the server test base and walks the products tab's cashback
 * card through Compose semantics: texts are gathered from all semantics nodes, and taps go by
 * visible text. Each wait on a layout is wrapped in runCatching and followed by an assertTrue
 * whose message is every text on the screen, so a timeout fails with what was shown. The tests
 * change the server's stored cashback profile and offers before signing in. After the navigation
 * ends, they check the stored registration status.
 */
package cashback

import com.google.gson.JsonObject
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import chargeback.nodes
import com.solvevia.banking.R
import com.solvevia.banking.products.cashback.deactivation.CashbackDeactivationFragment
import com.solvevia.banking.products.cashback.onboarding.CashbackOnboardingFragment
import com.solvevia.banking.products.cashback.overview.ui.CashbackOverviewFragment
import app.accounts.tapSearch
import orders.awaitLaidOut
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import products.openProductsTab
import profile.click
import profile.clickInWindows
import transfers.StandInServerTest

/**
 * Cashback from the products tab of the signed-in app: the cashback card of a customer who has not
 * enrolled opens the onboarding sheet, whose two steps enrol the customer at the bank and lead on
 * to the cashback overview.
 */
@RunWith(RobolectricTestRunner::class)
class CashbackFromProductsTabTest : StandInServerTest() {

    /**
     * Collects the Text of every semantics node in the fragment and flattens nodes that have
     * several text parts; a node without Text adds nothing.
     */
    private fun Fragment.texts() = nodes { true }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /** The cashback overview of an enrolled customer, from the products tab's active cashback card. */
    private fun NavHostFragment.openOverview(): Fragment {
        // Looks for the active card's title, so the server's profile must already read registered
        // before this is called.
        val products = openProductsTab()
        val active = products.getString(R.string.cashback_title_active)
        // A timeout here is swallowed, so the assert on the next line fails with the screen's
        // texts in its message.
        runCatching { products.awaitLaidOut { active in products.texts() } }
        assertTrue(products.texts().toString(), active in products.texts())
        products.requireView().click(active)
        // Waits until the overview is the primary fragment and has a view, so callers can read its
        // strings and nodes at once.
        awaitUntil { (childFragmentManager.primaryNavigationFragment as? CashbackOverviewFragment)?.view != null }
        return childFragmentManager.primaryNavigationFragment!!
    }

    @Test
    fun theCashbackCardEnrolsTheCustomerThroughTheOnboarding() {
        val host = signedInHome()
        val products = host.openProductsTab()
        // The card can carry either the eligible or the inactive title, so both are searched for.
        val titles = listOf(R.string.cashback_title_eligible, R.string.cashback_title_inactive).map(products::getString)
        // Nodes whose text has one of those titles; the first text part of the first such node is
        // what gets tapped.
        fun card() = products.nodes { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text in titles } == true }
        runCatching { products.awaitLaidOut { card().isNotEmpty() } }
        assertTrue(products.texts().toString(), card().isNotEmpty())
        products.requireView().click(card().first().config[SemanticsProperties.Text].first().text)

        // The onboarding is found as the last fragment added to the host, not as the primary
        // navigation fragment.
        awaitUntil { host.childFragmentManager.fragments.last() is CashbackOnboardingFragment }
        val onboarding = host.childFragmentManager.fragments.last() as CashbackOnboardingFragment
        val terms = onboarding.getString(R.string.cashback_onboarding_terms_button)
        val intro = onboarding.getString(R.string.cashback_onboarding_intro_button)
        // The intro button marks the first step; tapping it brings up the terms button, which
        // enrols.
        runCatching { onboarding.awaitLaidOut { intro in onboarding.texts() } }
        assertTrue(onboarding.texts().toString(), intro in onboarding.texts())
        onboarding.requireView().click(intro)
        onboarding.awaitLaidOut { terms in onboarding.texts() }
        onboarding.requireView().click(terms)

        // Enrolment ends on the overview destination; the server's stored status then reads
        // registered.
        awaitUntil { host.navController.currentDestination?.id == R.id.cashback_overview }
        assertEquals("registered", server.store.getAsJsonObject("cashbackProfile").get("registrationStatus").asString)
    }

    @Test
    fun anEnrolledCustomerWithoutOffersSeesThatThereAreNoNewOffers() {
        // Set before signing in, so the products tab shows the active card that openOverview looks
        // for.
        server.store.getAsJsonObject("cashbackProfile").addProperty("registrationStatus", "registered")
        // The bank has no offers for the customer.
        server.store.add("cashbackOffers", JsonObject())
        val overview = signedInHome().openOverview()
        val noOffers = overview.getString(R.string.code_cashback_no_new_offer_title)
        runCatching { overview.awaitLaidOut { noOffers in overview.texts() } }
        assertTrue(overview.texts().toString(), noOffers in overview.texts())
    }

    @Test
    fun anEnrolledCustomerLeavesCashbackFromTheOverviewAndReturnsToTheProducts() {
        server.store.getAsJsonObject("cashbackProfile").addProperty("registrationStatus", "registered")
        val host = signedInHome()
        // The overview menu's unregister item (the menu: the top bar's one button without a text or a description).
        val overview = host.openOverview()
        overview.tapSearch()
        val unregister = overview.getString(R.string.cashback_menu_unregister)
        // Retried until the click succeeds, because the menu's window may not be showing yet when
        // the first attempt runs.
        awaitUntil { runCatching { clickInWindows(unregister) }.isSuccess }
        // The unregister item leads to the deactivation screen, which becomes the host's primary
        // fragment.
        awaitUntil { host.childFragmentManager.primaryNavigationFragment is CashbackDeactivationFragment }
        val deactivation = host.childFragmentManager.primaryNavigationFragment as CashbackDeactivationFragment
        val leave = deactivation.getString(R.string.code_cashback_deactivation_button)
        deactivation.awaitLaidOut { leave in deactivation.texts() }
        deactivation.requireView().click(leave)

        // Once the customer has left, the host is on the more_tab destination and the server's
        // stored status reads canceled.
        awaitUntil { host.navController.currentDestination?.id == R.id.more_tab }
        assertEquals("canceled", server.store.getAsJsonObject("cashbackProfile").get("registrationStatus").asString)
    }
}
