package broker

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import chargeback.idleMain
import chargeback.nodes
import chargeback.type
import com.solvevia.banking.R
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.broker.presentation.veltalia.allresults.VeltaLiaAllResultsFragment
import com.solvevia.banking.broker.presentation.veltalia.search.VeltaLiaFragment
import login.resetComposeMainDispatcher
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import orders.awaitLaidOut
import transfers.StandInServerTest
import transfers.sessionKoin

/** The instrument search that the portfolio's search button opens, and the results of one kind of instrument. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BrokerInstrumentSearchScreenTest : StandInServerTest() {

    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        sessionKoin(server)
    }

    private val NavHostFragment.top: Fragment get() = childFragmentManager.primaryNavigationFragment!!

    private fun Fragment.texts() = nodes { true }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    @Test
    fun aQueryFindsTheInstrumentsByNameAndAKindOfInstrumentOpensItsOwnResults() {
        val home = homeGraphHost()
        home.navController.navigate(R.id.toPortfolioFragment, bundleOf("accountId" to Identifier("ba-1")))
        idleMain()
        val portfolio = home.top
        val searchLabel = portfolio.getString(R.string.portfolio_search)
        portfolio.tapText(searchLabel)

        val search = home.top as VeltaLiaFragment
        search.type("VeltaLiaFragment_searchInput_field", "se")
        search.nodes { SemanticsActions.OnImeAction in it.config }.single().config[SemanticsActions.OnImeAction].action!!()
        search.awaitLaidOut { search.texts().containsAll(listOf("SAP SE", "Allianz SE")) }
        assertFalse(search.texts().any { it.startsWith("iShares") })

        search.tapText(search.getString(R.string.investmentProductsTitle))
        val results = home.top as VeltaLiaAllResultsFragment
        results.awaitLaidOut { results.getString(R.string.instrument_search_result_no_search_results) in results.texts() }
    }
}

/** Taps the clickable node of a Compose screen that holds [text]. */
fun Fragment.tapText(text: String) {
    val holding = { nodes { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } } }
    awaitLaidOut { holding().isNotEmpty() }
    var node: SemanticsNode? = holding().first()
    while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!()
    idleMain()
}
