/*
 * Checks two ways an instrument's details behave when opened from a portfolio position. In the
 * first, the details show the instrument's name and its two identifiers. In the second, trading is
 * first paused through the server's content endpoint, and the same path then shows the maintenance
 * sheet; dismissing the sheet leaves the details too and lands back on the portfolio. Every check
 * polls with awaitLaidOut or awaitUntil rather than asserting at once.
 */
package broker

import android.view.ViewGroup
import com.solvevia.banking.R
import com.solvevia.banking.broker.presentation.instrumentdetails.ui.InstrumentDetailsFragment
import com.solvevia.banking.broker.presentation.maintenance.BrokerMaintenanceFragment
import com.solvevia.banking.broker.presentation.portfolio.PortfolioFragment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import orders.awaitLaidOut
import orders.awaitUntil

/** An instrument's details, as a position of the portfolio opens them, and the maintenance sheet they open while trading is paused. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BrokerInstrumentDetailsTest : DepotTest() {

    @Test
    fun aPositionOfThePortfolioOpensItsInstrumentsDetails() {
        val details = positionDetails().top
        details.awaitLaidOut { details.texts().containsAll(listOf("SAP SE", "DE0007164600", "716460")) }
    }

    @Test
    fun whileTradingIsPausedTheDetailsOpenTheMaintenanceSheetAndAreLeftWithIt() {
        // An editor of the broker's content pauses trading.
        val url = RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url) + "content/entries/broker-kill-switch-android/fields/disableTrading"
        // The PUT runs before positionDetails(), so the switch is already set when the details
        // load. The 204 confirms the server accepted the value.
        OkHttpClient().newCall(Request.Builder().url(url).put("true".toRequestBody("application/json".toMediaType())).build())
            .execute().use { assertEquals(204, it.code) }

        val home = positionDetails()
        // The sheet counts as ready only once its view holds exactly one child. A sheet fragment
        // that is attached but has no content yet fails this wait.
        awaitUntil { home.childFragmentManager.fragments.any { it is BrokerMaintenanceFragment && (it.view as? ViewGroup)?.childCount == 1 } }
        // single() fails the test if the pause opened no sheet or more than one.
        val sheet = home.childFragmentManager.fragments.filterIsInstance<BrokerMaintenanceFragment>().single()
        sheet.awaitLaidOut { "Securities trading maintenance" in sheet.texts() }

        sheet.dismiss()
        // Dismissal must take the host past the details as well. The top becomes the portfolio,
        // and no InstrumentDetailsFragment may remain among the host's children.
        awaitUntil { home.top is PortfolioFragment && home.childFragmentManager.fragments.none { it is InstrumentDetailsFragment } }
    }
}
