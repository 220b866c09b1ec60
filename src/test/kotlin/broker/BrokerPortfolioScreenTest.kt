package broker

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.navigation.fragment.NavHostFragment
import app.broker.format.AmountFormatter
import app.text3.resolveString
import chargeback.nodes
import com.solvevia.banking.R
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.broker.presentation.portfolio.PortfolioFragment
import login.resetComposeMainDispatcher
import number.format.ValueContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import orders.awaitUntil
import transfers.StandInServerTest
import transfers.sessionKoin
import java.math.BigDecimal

/** The depot's portfolio screen, as the accounts overview opens it from the home graph (on a screen tall enough for its whole list). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BrokerPortfolioScreenTest : StandInServerTest() {

    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        sessionKoin(server)
    }

    @Test
    fun thePortfolioShowsTheDepotsPositionsAndTheirTotal() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = NavHostFragment.create(R.navigation.home_navigation)
        activity.supportFragmentManager.commitNow { add(android.R.id.content, home).setPrimaryNavigationFragment(home) }
        home.navController.navigate(R.id.toPortfolioFragment, bundleOf("accountId" to Identifier("ba-1")))
        shadowOf(Looper.getMainLooper()).idle()
        val screen = home.childFragmentManager.primaryNavigationFragment as PortfolioFragment

        val held = server.store.getAsJsonObject("positions").entrySet().map { it.value.asJsonObject }
            .filter { it.get("accountId").asString == "ba-1" }
        val instruments = server.store.getAsJsonObject("instruments")
        val total = held.fold(BigDecimal.ZERO) { sum, p ->
            sum + BigDecimal(p.get("quantity").asString) * BigDecimal(instruments.getAsJsonObject(p.get("isin").asString).get("price").asString)
        }
        val texts = { screen.nodes { true }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
        val balance = AmountFormatter().format(Amount(total, Units.CURRENCY, CurrencyCode.EUR), ValueContext.PERFORMANCE_CURRENT_VALUE)!!
            .resolveString(activity.resources)
        runCatching { awaitUntil { balance in texts() } }

        val shown = texts()
        assertEquals("balance among $shown", 1, shown.count { it == balance })
        held.forEach { p ->
            val name = instruments.getAsJsonObject(p.get("isin").asString).getAsJsonObject("name").get("short").asString
            assertTrue("$name among $shown", name in shown)
        }
        assertEquals(held.size, screen.nodes { it.config.getOrNull(SemanticsProperties.TestTag) == "PortfolioView_position" }.size)
    }
}
