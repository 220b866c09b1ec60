/*
 * Opens the depot's portfolio, taps the promotion banner whose title comes from the server's
 * content entries, and waits for the promotion screen. That screen must show the modal title, the
 * products' subsection title and the product "World ETF".
 */
package promo

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import broker.DepotTest
import chargeback.nodes
import com.solvevia.banking.broker.presentation.promo.BrokerPromoContentFragment
import orders.awaitUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import profile.click

/** A promotion of the content service: its modal banner on the depot's portfolio opens its content, products included. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class PortfolioPromotionTest : DepotTest() {

    /** The texts of the screen, laid out first as a drawn frame would. */
    private fun Fragment.texts(): List<String> {
        ((requireView() as ComposeView).getChildAt(0) as ViewRootForTest).measureAndLayoutForTest()
        // Collects the Text of every semantics node; nodes without text add nothing.
        return nodes { true }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
    }

    /**
     * Throws if the entry, its fields, the field or its "de-DE" value is missing from the server's
     * store.
     */
    private fun field(entry: String, name: String): String =
        server.store.getAsJsonObject("contentEntries").getAsJsonObject(entry).getAsJsonObject("fields")
            .getAsJsonObject(name).get("de-DE").asString

    @Test
    fun theModalBannerOpensThePromotionWithItsProducts() {
        val home = portfolio()
        val portfolio = home.childFragmentManager.primaryNavigationFragment!!
        val banner = field("banner-broker-promo", "title")
        // A timeout is swallowed here; the click below then fails if the banner never appeared.
        runCatching { awaitUntil { banner in portfolio.texts() } }
        portfolio.requireView().click(banner)
        awaitUntil { home.childFragmentManager.primaryNavigationFragment is BrokerPromoContentFragment }

        val promotion = home.childFragmentManager.primaryNavigationFragment as BrokerPromoContentFragment
        val expected = listOf(field("modal-etf-savings", "modalTitle"), field("products-etf-savings", "firstSubsectionTitle"), "World ETF")
        runCatching { awaitUntil { promotion.texts().containsAll(expected) } }
        // The failure message lists every text the promotion screen shows.
        assertTrue(promotion.texts().toString(), promotion.texts().containsAll(expected))
    }
}
