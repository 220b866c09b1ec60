/*
 * Drives the instrument search that the portfolio's search button opens. It types queries into the
 * Compose search field, found by its test tag, and submits them through the field's IME action.
 * search() opens the screen and query() types and sends. tapText, which the order tests also use,
 * finds a node by its visible text and climbs to the nearest clickable ancestor. Each step waits
 * on the navigation host's primary fragment or on laid-out texts before it acts on a screen.
 */
package broker

import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import chargeback.idleMain
import chargeback.nodes
import chargeback.type
import com.solvevia.banking.R
import com.solvevia.banking.broker.presentation.instrumentdetails.ui.InstrumentDetailsFragment
import com.solvevia.banking.broker.presentation.veltalia.allresults.InstrumentSearchAllResultsFragment
import com.solvevia.banking.broker.presentation.veltalia.search.InstrumentSearchFragment
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import orders.awaitLaidOut
import orders.awaitUntil

/** The instrument search that the portfolio's search button opens: its queries, the results of one kind of instrument, and a single hit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BrokerInstrumentSearchScreenTest : DepotTest() {

    /** The home host on the search that the portfolio's search button opens. */
    private fun search(): NavHostFragment = portfolio().apply {
        // The wait on the primary navigation fragment's view makes sure the search screen exists
        // before query() looks for its field.
        top.tapText(top.getString(R.string.portfolio_search))
        awaitUntil { (childFragmentManager.primaryNavigationFragment as? InstrumentSearchFragment)?.view != null }
    }

    /** Types [query] into the search and sends it from the keyboard. */
    private fun Fragment.query(query: String) {
        // The screen's view can exist before its Compose content is composed, so this waits until
        // the tagged field's node appears.
        awaitLaidOut { nodes { it.config.getOrNull(SemanticsProperties.TestTag) == "VeltaLiaFragment_searchInput_field" }.isNotEmpty() }
        type("VeltaLiaFragment_searchInput_field", query)
        // Exactly one node may carry OnImeAction, or single() fails. Invoking that action sends
        // the query the way the keyboard's action key would.
        nodes { SemanticsActions.OnImeAction in it.config }.single().config[SemanticsActions.OnImeAction].action!!()
        idleMain()
    }

    @Test
    fun aQueryFindsTheInstrumentsByNameAndAKindOfInstrumentOpensItsOwnResults() {
        val home = search()
        val search = home.top
        // "se" must match both names that end in SE.
        search.query("se")
        search.awaitLaidOut { search.texts().containsAll(listOf("SAP SE", "Allianz SE")) }
        // No iShares fund may appear, so the results follow the query rather than listing every
        // instrument.
        assertFalse(search.texts().any { it.startsWith("iShares") })

        // The investment products title opens the all-results screen for that kind of instrument.
        // That screen shows its no-results text for this query.
        search.tapText(search.getString(R.string.investmentProductsTitle))
        awaitUntil { (home.childFragmentManager.primaryNavigationFragment as? InstrumentSearchAllResultsFragment)?.view != null }
        val results = home.top
        results.awaitLaidOut { results.getString(R.string.instrument_search_result_no_search_results) in results.texts() }
    }

    @Test
    fun aOneLetterQueryIsNotSentAndASingleHitOpensTheInstrument() {
        val home = search()
        val search = home.top
        // A one-letter query only brings the too-short hint. The same screen then takes the next
        // query.
        search.query("a")
        search.awaitLaidOut { search.getString(app.resource.R.string.instrument_search_hint_too_short) in search.texts() }

        // "allianz" yields a single hit, which opens the instrument's details directly instead of
        // a result list. Those details show DE0008404005.
        search.query("allianz")
        awaitUntil { (home.childFragmentManager.primaryNavigationFragment as? InstrumentDetailsFragment)?.view != null }
        val details = home.top
        details.awaitLaidOut { "DE0008404005" in details.texts() }
    }
}

/** Taps the clickable node of a Compose screen that holds [text]. */
fun Fragment.tapText(text: String) {
    // This is a lambda, so every call collects the nodes anew, after the waits below rather than
    // before them.
    val holding = { nodes { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } } }
    // Waits for the fragment's view to get a child, then for a node with the text to be laid out.
    awaitUntil { (requireView() as ViewGroup).childCount > 0 }
    awaitLaidOut { holding().isNotEmpty() }
    var node: SemanticsNode? = holding().first()
    // The text node itself may not be clickable, so this walks up the parents to the first node
    // with OnClick. If no ancestor has one, the !! below fails the test.
    while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!()
    idleMain()
}
