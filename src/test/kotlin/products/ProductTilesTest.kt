package products

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.webview2.WebViewFragmentArgs
import chargeback.nodes
import com.solvevia.banking.R
import com.solvevia.banking.base.web.webview.WebViewFragment
import com.solvevia.banking.products.overview.ui.ProductsFragment
import login.resetComposeMainDispatcher
import orders.awaitLaidOut
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import profile.click
import transfers.StandInServerTest

/** Opens the products tab of the home graph in this host; returns its screen. */
internal fun NavHostFragment.openProductsTab(): ProductsFragment {
    navController.navigate(R.id.more)
    awaitUntil { childFragmentManager.primaryNavigationFragment is ProductsFragment }
    return childFragmentManager.primaryNavigationFragment as ProductsFragment
}

/**
 * The bank's product tiles in the products tab of the signed-in app, from the content service: each
 * shows in its section and opens the product's web page.
 */
@RunWith(RobolectricTestRunner::class)
class ProductTilesTest : StandInServerTest() {

    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        // The cashback card's animation runs for good: frames come only as the waits move the clock.
        ShadowChoreographer.setPaused(true)
    }

    /** The field [name] of the content entry [entry], in the tests' locale. */
    private fun field(entry: String, name: String) = server.store.getAsJsonObject("contentEntries").getAsJsonObject(entry)
        .getAsJsonObject("fields").getAsJsonObject(name).let { (it["en-US"] ?: it["de-DE"]).asString }

    @Test
    fun theCardsAndSavingsTilesShowAndOpenTheProductsWebPage() {
        signedInSession()
        val host = homeGraphHost()
        val products = host.openProductsTab()
        val names = listOf("creditCard", "savingsAccount").map { field(it, "name") }
        products.awaitLaidOut {
            names.all { name -> products.nodes { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == name } == true }.isNotEmpty() }
        }

        products.requireView().click(names.first())
        awaitUntil { host.childFragmentManager.primaryNavigationFragment is WebViewFragment }
        val page = WebViewFragmentArgs.fromBundle(host.childFragmentManager.primaryNavigationFragment!!.requireArguments())
        assertEquals(field("creditCard", "target"), page.url)
    }
}
