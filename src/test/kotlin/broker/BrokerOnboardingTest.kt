package broker

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cards.all
import androidx.navigation.fragment.NavHostFragment
import com.solvevia.banking.R
import com.solvevia.banking.broker.onboarding.navigation.BrokerOnboardingNavigationFragment
import com.solvevia.banking.products.overview.ui.ProductsFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import orders.awaitUntil
import profile.click
import transfers.StandInServerTest

/**
 * The broker onboarding that the products tab's broker entry opens: the welcome step of a customer who may open a
 * depot (whose reference account is chosen when there are several checking accounts), and the steps of a customer
 * whose residence or US tax residency rules out a depot.
 */
@RunWith(RobolectricTestRunner::class)
class BrokerOnboardingTest : StandInServerTest() {

    /** The home host that the splash opens, its products tab tapped in the bottom bar and there the broker entry. */
    private fun openOnboarding(): NavHostFragment {
        val home = signedInHome()
        val bar = home.requireActivity().requireViewById<View>(com.solvevia.banking.home.R.id.nav_compose_view)
        awaitUntil { runCatching { bar.click(home.getString(com.solvevia.banking.home.R.string.home_tab_products)) }.isSuccess }
        awaitUntil { (home.childFragmentManager.primaryNavigationFragment as? ProductsFragment)?.view != null }
        val products = home.top
        awaitUntil { runCatching { products.requireView().click(products.getString(R.string.products_broker_depot_name)) }.isSuccess }
        awaitUntil { (home.childFragmentManager.primaryNavigationFragment as? BrokerOnboardingNavigationFragment)?.view != null }
        return home
    }

    /** The texts of this view's Compose content, laid out first as a drawn frame would. */
    private fun View.texts(): List<String> = when (this) {
        is ViewRootForTest -> {
            measureAndLayoutForTest()
            semanticsOwner.unmergedRootSemanticsNode.all().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        }
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** Waits until the onboarding shows [text]. */
    private fun NavHostFragment.awaitShown(text: String) = awaitUntil { text in top.requireView().texts() }

    /** Taps what shows [text] on the onboarding, once it shows. */
    private fun NavHostFragment.tap(text: String) {
        awaitShown(text)
        top.requireView().click(text)
    }

    @Test
    fun aCustomerWhoseResidenceRulesOutADepotSeesTheAddressOnFile() {
        server.store.getAsJsonObject("redCaseChecks").addProperty("residencyEligible", false)
        openOnboarding().awaitShown("Hauptstrasse 1\n80331 Muenchen")
    }

    @Test
    fun aUsResidentGetsTheUsResidencyStepWhoseBackReturnsToTheProducts() {
        server.store.getAsJsonObject("redCaseChecks").addProperty("hasUsConnection", true)
        val home = openOnboarding()
        home.awaitShown(home.getString(R.string.us_residency_not_eligible_title))

        home.requireActivity().onBackPressedDispatcher.onBackPressed()
        awaitUntil { home.childFragmentManager.primaryNavigationFragment is ProductsFragment }
    }

    @Test
    fun theWelcomeStepOfACustomerWithTwoCheckingAccountsChoosesTheReferenceAccountBeforeTheTaxStep() {
        // A second checking account of the customer's at the bank.
        val accounts = server.store.getAsJsonObject("accounts")
        accounts.add("acc-giro-2", accounts.getAsJsonObject("acc-giro-1").deepCopy().apply {
            addProperty("iban", "DE27100777770209299700")
            getAsJsonObject("product").apply { addProperty("id", "PG_STAND_3"); addProperty("name", "Zweitkonto") }
        })
        val home = openOnboarding()
        home.awaitShown("Open your depot")
        home.tap(home.getString(R.string.broker_welcome_continue))
        home.tap(home.getString(R.string.broker_onboarding_info_continue))
        home.awaitShown(home.getString(R.string.code_reference_account_title))
        home.tap("Zweitkonto")
        home.awaitShown(home.getString(R.string.tax_screen_headline))
        assertTrue(home.top is BrokerOnboardingNavigationFragment)
    }
}
