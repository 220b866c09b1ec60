package broker

import androidx.core.os.bundleOf
import com.solvevia.banking.R
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.broker.presentation.instrumentdetails.ui.InstrumentDetailsFragment
import com.solvevia.banking.broker.presentation.portfolio.PortfolioFragment
import login.resetComposeMainDispatcher
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import orders.awaitLaidOut
import orders.awaitUntil
import transfers.StandInServerTest
import transfers.sessionKoin

/** An instrument's details, as a position of the portfolio opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BrokerInstrumentDetailsTest : StandInServerTest() {

    // The price chart pulses its first point endlessly: paused, the choreographer runs frames only as the waits move
    // the clock, so the main looper idles.
    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        ShadowChoreographer.setPaused(true)
        sessionKoin(server)
    }

    @Test
    fun aPositionOfThePortfolioOpensItsInstrumentsDetails() {
        val home = homeGraphHost()
        home.navController.navigate(R.id.toPortfolioFragment, bundleOf("accountId" to Identifier("ba-1")))
        awaitUntil { (home.top as? PortfolioFragment)?.view != null }
        home.top.tapText("SAP")

        awaitUntil { (home.top as? InstrumentDetailsFragment)?.view != null }
        val details = home.top
        details.awaitLaidOut { details.texts().containsAll(listOf("SAP SE", "DE0007164600", "716460")) }
    }
}
