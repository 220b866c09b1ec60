package products

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.webview2.WebViewFragmentArgs
import chargeback.nodes
import com.solvevia.banking.R
import com.solvevia.banking.base.web.webview.WebViewFragment
import com.solvevia.banking.products.overview.ui.ProductsFragment
import orders.awaitLaidOut
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.click
import profile.tapTab
import transfers.StandInServerTest

/** Taps the products tab in the bottom bar of the home activity that shows this host; returns its screen. */
internal fun NavHostFragment.openProductsTab(): ProductsFragment {
    tapTab(com.solvevia.banking.home.R.string.home_tab_products)
    awaitUntil { (childFragmentManager.primaryNavigationFragment as? ProductsFragment)?.view != null }
    return childFragmentManager.primaryNavigationFragment as ProductsFragment
}

/**
 * The bank's product tiles in the products tab of the signed-in app, from the content service: each
 * shows in its section and opens the product's web page.
 */
@RunWith(RobolectricTestRunner::class)
class ProductTilesTest : StandInServerTest() {

    /** The field [name] of the content entry [entry], in the tests' locale. */
    private fun field(entry: String, name: String) = server.store.getAsJsonObject("contentEntries").getAsJsonObject(entry)
        .getAsJsonObject("fields").getAsJsonObject(name).let { (it["en-US"] ?: it["de-DE"]).asString }

    @Test
    fun theCardsAndSavingsTilesShowAndOpenTheProductsWebPage() {
        val host = signedInHome()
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
