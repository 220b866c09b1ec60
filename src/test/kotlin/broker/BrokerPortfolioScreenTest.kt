/*
 * Computes the expected depot total from the server's store as each ba-1 position's quantity times
 * its instrument's price. It formats that total with the app's AmountFormatter and checks that the
 * portfolio screen shows it exactly once. It also checks that every held instrument's short name
 * appears, that there is one tagged row per held position, and which row carries the top-gainer
 * label.
 */
package broker

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.resource.ResourceIds
import androidx.compose.ui.semantics.getOrNull
import app.broker.format.AmountFormatter
import app.text3.resolveString
import chargeback.nodes
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.broker.presentation.portfolio.PortfolioFragment
import number.format.ValueContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import orders.awaitLaidOut
import java.math.BigDecimal

/** The depot's portfolio screen, as the accounts overview opens it (on a screen tall enough for its whole list): its positions, their total and its top gainer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BrokerPortfolioScreenTest : DepotTest() {

    @Test
    fun thePortfolioShowsTheDepotsPositionsAndTheirTotal() {
        val screen = portfolio().top as PortfolioFragment

        val held = server.store.getAsJsonObject("positions").entrySet().map { it.value.asJsonObject }
            .filter { it.get("accountId").asString == "ba-1" }
        val instruments = server.store.getAsJsonObject("instruments")
        // For example, 2 pieces at 100 and 1 piece at 50 give 250; parsing from strings keeps the
        // prices' exact decimals.
        val total = held.fold(BigDecimal.ZERO) { sum, p ->
            sum + BigDecimal(p.get("quantity").asString) * BigDecimal(instruments.getAsJsonObject(p.get("isin").asString).get("price").asString)
        }
        // Formatted in the PERFORMANCE_CURRENT_VALUE context and resolved with the screen's
        // resources, so the comparison is on the exact displayed string.
        val balance = AmountFormatter().format(Amount(total, Units.CURRENCY, CurrencyCode.EUR), ValueContext.PERFORMANCE_CURRENT_VALUE)!!
            .resolveString(screen.resources)
        runCatching { screen.awaitLaidOut { balance in screen.texts() } }

        val shown = screen.texts()
        assertEquals("balance among $shown", 1, shown.count { it == balance })
        held.forEach { p ->
            val name = instruments.getAsJsonObject(p.get("isin").asString).getAsJsonObject("name").get("short").asString
            assertTrue("$name among $shown", name in shown)
        }
        val positions = screen.nodes { it.config.getOrNull(SemanticsProperties.TestTag) == "PortfolioView_position" }
        assertEquals(held.size, positions.size)
        // The best performer is marked as the top gainer.
        val label = screen.getString(ResourceIds.positionListItemLabel)
        fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }
        // Maps each position row to whether it carries the label, keyed by whichever of the two
        // names it shows; only the ETF row is expected to have the label.
        assertEquals(mapOf("iShares Core MSCI World" to true, "SAP" to false), positions.associate { p -> p.texts().first { it in setOf("iShares Core MSCI World", "SAP") } to (label in p.texts()) })
    }
}
