package broker

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.navigation.NavGraph
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.scheduling.SchedulerProvider
import auth.SessionManager
import com.solvevia.banking.R
import com.solvevia.banking.base.navigation.DalbeRelStartDestination
import com.solvevia.banking.broker.onboarding.navigation.DalbeRelNavigationFragment
import com.solvevia.banking.products.overview.ui.ProductsNavigation
import login.resetComposeMainDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import orders.awaitUntil
import stubs.server.trampolineSchedulers
import transfers.StandInServerTest

/**
 * The broker onboarding that the products tab's broker entry opens in the home graph: the welcome step of a
 * customer who may open a depot (whose reference account is chosen when there are several checking accounts), the
 * no-account step of one without a checking account, and the steps
 * of a customer whose residence or US tax residency rules out a depot.
 */
@RunWith(RobolectricTestRunner::class)
class BrokerOnboardingTest : StandInServerTest() {

    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        loadKoinModules(orders.sessionProducts)
        loadKoinModules(module { factory<SchedulerProvider> { trampolineSchedulers } })
        GlobalContext.get().get<SessionManager>().startSession("anna.berger")
    }

    /** Follows the products screen's broker entry with [start]; returns the home graph's host. */
    private fun openOnboarding(start: DalbeRelStartDestination): NavHostFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As the app's activities do, so the window's views find the activity's back dispatcher.
        activity.setContentView(FrameLayout(activity))
        val home = NavHostFragment.create(R.navigation.home_navigation)
        activity.supportFragmentManager.commitNow { add(android.R.id.content, home).setPrimaryNavigationFragment(home) }
        val entry = ProductsNavigation.toDalbeRel(start)
        val products = home.navController.graph.findNode(R.id.more) as NavGraph
        val action = products.findNode(products.startDestinationId)!!.getAction(entry.actionId)!!
        home.navController.navigate(action.destinationId, entry.arguments)
        idle()
        return home
    }

    private fun NavHostFragment.screen() = childFragmentManager.primaryNavigationFragment!!

    @Test
    fun theBrokerEntryOpensTheOnboardingAtItsWelcomeStep() {
        val home = openOnboarding(DalbeRelStartDestination.WELCOME)
        assertTrue(home.screen() is DalbeRelNavigationFragment)
        assertTrue(home.screen().requireView().shows("Open your depot"))
    }

    @Test
    fun aCustomerWithoutCheckingAccountGetsTheNoAccountStep() {
        val home = openOnboarding(DalbeRelStartDestination.NO_REFERENCE_ACCOUNT)
        assertTrue(home.screen().requireView().shows("No account yet"))
        val destination = home.navController.currentDestination as FragmentNavigator.Destination
        assertEquals(DalbeRelNavigationFragment::class.java.name, destination.className)
    }

    @Test
    fun aCustomerWhoseResidenceRulesOutADepotSeesTheAddressOnFile() {
        val home = openOnboarding(DalbeRelStartDestination.RESIDENCY_INELIGIBLE)
        assertTrue(home.screen().requireView().shows("Hauptstrasse 1\n80331 Muenchen"))
    }

    @Test
    fun aUsResidentGetsTheUsResidencyStepWhoseBackReturnsToTheProducts() {
        val home = openOnboarding(DalbeRelStartDestination.US_RESIDENCY)
        assertTrue(home.screen().requireView().shows(home.getString(R.string.us_residency_not_eligible_title)))

        home.requireActivity().onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(home.screen() !is DalbeRelNavigationFragment)
    }

    @Test
    fun aCustomerWithTwoCheckingAccountsChoosesTheReferenceAccountBeforeTheTaxStep() {
        // A second checking account of the customer's at the bank.
        val accounts = server.store.getAsJsonObject("accounts")
        accounts.add("acc-giro-2", accounts.getAsJsonObject("acc-giro-1").deepCopy().apply {
            addProperty("iban", "DE27100777770209299700")
            getAsJsonObject("product").apply { addProperty("id", "PG_STAND_3"); addProperty("name", "Zweitkonto") }
        })
        val home = openOnboarding(DalbeRelStartDestination.WELCOME)
        val onboarding = home.screen().requireView()
        onboarding.tap(home.getString(R.string.broker_welcome_continue))
        onboarding.tap(home.getString(R.string.broker_onboarding_info_continue))
        awaitUntil { onboarding.shows(home.getString(R.string.code_reference_account_title)) }

        onboarding.tap("Zweitkonto")
        awaitUntil { onboarding.shows(home.getString(R.string.tax_screen_headline)) }
    }

    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    /** The nodes of this view's Compose content that show [text], laid out first as a drawn frame would. */
    private fun View.showing(text: String): List<SemanticsNode> {
        fun root(view: View): ViewRootForTest? = when (view) {
            is ViewRootForTest -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
            else -> null
        }
        fun SemanticsNode.all(): List<SemanticsNode> =
            (if (config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }) listOf(this) else emptyList()) +
                children.flatMap { it.all() }
        return root(this)!!.apply { measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode.all()
    }

    /** Whether this view's Compose content shows [text]. */
    private fun View.shows(text: String): Boolean = showing(text).isNotEmpty()

    /** Taps the clickable node that shows [text] (or holds it). */
    private fun View.tap(text: String) {
        awaitUntil { showing(text).isNotEmpty() }
        var node: SemanticsNode? = showing(text).first()
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!()
        idle()
    }
}
