package broker

import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.solvevia.banking.R
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.broker.presentation.instrumentdetails.ui.InstrumentDetailsFragment
import com.solvevia.banking.broker.presentation.maintenance.BrokerMaintenanceFragment
import com.solvevia.banking.broker.presentation.portfolio.PortfolioFragment
import login.resetComposeMainDispatcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import orders.awaitLaidOut
import orders.awaitUntil
import transfers.StandInServerTest
import transfers.sessionKoin

/** An instrument's details, as a position of the portfolio opens them, and the maintenance sheet they open while trading is paused. */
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
        forgetComposeKoin()
    }

    /** Opens the portfolio of depot ba-1 and its SAP position's details; returns the home graph's host. */
    private fun sapDetails() = homeGraphHost().apply {
        navController.navigate(R.id.toPortfolioFragment, bundleOf("accountId" to Identifier("ba-1")))
        awaitUntil { (top as? PortfolioFragment)?.view != null }
        top.tapText("SAP")
    }

    @Test
    fun aPositionOfThePortfolioOpensItsInstrumentsDetails() {
        val home = sapDetails()

        awaitUntil { (home.top as? InstrumentDetailsFragment)?.view != null }
        val details = home.top
        details.awaitLaidOut { details.texts().containsAll(listOf("SAP SE", "DE0007164600", "716460")) }
    }

    @Test
    fun whileTradingIsPausedTheDetailsOpenTheMaintenanceSheetAndAreLeftWithIt() {
        // An editor of the broker's content pauses trading.
        val url = RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url) + "content/entries/broker-kill-switch-android/fields/disableTrading"
        OkHttpClient().newCall(Request.Builder().url(url).put("true".toRequestBody("application/json".toMediaType())).build())
            .execute().use { assertEquals(204, it.code) }

        val home = sapDetails()
        awaitUntil { home.childFragmentManager.fragments.any { it is BrokerMaintenanceFragment && (it.view as? ViewGroup)?.childCount == 1 } }
        val sheet = home.childFragmentManager.fragments.filterIsInstance<BrokerMaintenanceFragment>().single()
        sheet.awaitLaidOut { "Securities trading maintenance" in sheet.texts() }

        sheet.dismiss()
        awaitUntil { home.top is PortfolioFragment && home.childFragmentManager.fragments.none { it is InstrumentDetailsFragment } }
    }
}
