/*
 * Unit-checks rules the order screens rely on, with no UI involved. It covers how OrderErrorMapper
 * turns order errors into screen effects, OrderCreationData's penny-stock check and its unset
 * limit, and PerformanceFormatter's chip tones. order() and performance() build minimal model
 * objects and vary only the value under test. Koin is stopped after each test, so no context
 * started during one test is left running into the next.
 */
package broker

import app.broker.format.AmountFormatter
import app.broker.format.PerformanceFormatter
import app.resource.ResourceIds
import app.snackbar.AppSnackbar
import app.text3.ofResource
import app.zentevan.effect.OrderErrorMapper
import com.solvevia.banking.api.broker.model.legacybroker.Listings
import com.solvevia.banking.api.broker.model.legacybroker.Performance
import com.solvevia.banking.api.broker.model.legacybroker.Quote
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.broker.model.shared.InstrumentIds
import com.solvevia.banking.api.broker.model.shared.Name
import com.solvevia.banking.api.broker.model.shared.PortfolioInstrument
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.security.authentication.AuthError
import com.solvevia.banking.broker.common.zentevan.OrderAuthorizationError
import com.solvevia.banking.broker.common.zentevan.OrderInstructionConfirmationError
import com.solvevia.banking.broker.common.zentevan.OrderInstructionError
import com.solvevia.banking.broker.data.model.OrderCreationData
import com.solvevia.banking.uilibrary.ui.ChipTextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.math.BigDecimal

/** The rules the order flow rests on: how order errors reach the screen, penny stocks, performance tones. */
@RunWith(RobolectricTestRunner::class)
class BrokerOrderRulesTest {

    private val errors = OrderErrorMapper()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun orderErrorsBecomeTheirScreenEffects() {
        // A status timeout keeps the resource passed in. It closes the screen and shows as an
        // information snackbar.
        val timeout = errors.toErrorEffect(OrderInstructionConfirmationError.OrderStatusTimeout(), STATUS_UNKNOWN)!!
        assertEquals(ofResource(STATUS_UNKNOWN), timeout.errorMessage)
        assertTrue(timeout.closeScreen)
        assertEquals(AppSnackbar.Style.INFORMATION, timeout.mode)

        // An IOException wrapped in an instruction error maps to the network message, ignoring the
        // resource passed in, and keeps the screen open.
        val network = errors.toErrorEffect(OrderInstructionError(IOException("offline")), STATUS_UNKNOWN)!!
        assertEquals(ofResource(ResourceIds.networkErrorMessage), network.errorMessage)
        assertFalse(network.closeScreen)

        // A cancelled transaction yields no effect at all. A blocked MFA yields an effect flagged
        // mfaBlocked.
        assertNull(errors.toErrorEffect(OrderAuthorizationError(AuthError.SdkTransactionCanceled), STATUS_UNKNOWN))
        assertTrue(errors.toErrorEffect(OrderAuthorizationError(AuthError.MfaBlocked), STATUS_UNKNOWN)!!.mfaBlocked)
    }

    @Test(expected = IllegalStateException::class)
    fun otherErrorsAreNotSwallowed() {
        // An error outside the order error types is not turned into an effect, and the
        // IllegalStateException it came as reaches the test.
        errors.toErrorEffect(IllegalStateException("unrelated"), STATUS_UNKNOWN)
    }

    @Test
    fun instrumentsBelowOneEuroArePennyStocks() {
        // The boundary lies at 1.00: 0.99 is a penny stock and 1.00 is not. A missing quote counts
        // as a penny stock.
        assertTrue(order(quote = "0.99").isPennyStock())
        assertFalse(order(quote = "1.00").isPennyStock())
        assertTrue(order(quote = null).isPennyStock())
    }

    @Test(expected = IllegalStateException::class)
    fun theLimitCanNotBeReadBeforeItIsSet() {
        // Fresh order data has no limit set, so reading limit must throw IllegalStateException.
        order(quote = "10.00").limit
    }

    @Test
    fun performanceToneFollowsTheRelativeValue() {
        val formatter = PerformanceFormatter(AmountFormatter())
        // A negative relative value of -1.5 gives DANGER.
        assertEquals(ChipTextView.ChipType.DANGER, formatter.chipStatus(performance("-1.5", outdated = false)))
        // Zero counts as SUCCESS.
        assertEquals(ChipTextView.ChipType.SUCCESS, formatter.chipStatus(performance("0", outdated = false)))
        // Outdated data gives WARNING even at +3, so the outdated flag takes precedence over the
        // sign.
        assertEquals(ChipTextView.ChipType.WARNING, formatter.chipStatus(performance("3", outdated = true)))
    }

    private fun euro(value: String) = Amount(BigDecimal(value), Units.CURRENCY, CurrencyCode.EUR)

    /**
     * Only the relative value and the outdated flag vary. Every other amount is fixed, so it
     * cannot change the tone; the absolute amount simply mirrors the relative number.
     */
    private fun performance(relative: String, outdated: Boolean) = Performance(
        currentValue = euro("100"), averagePrice = euro("100"), averagePricePerShare = null,
        overallRelative = Amount(BigDecimal(relative), Units.PERCENT, null), overallAbsolute = euro(relative),
        isOutdated = outdated,
    )

    /**
     * Builds a buy of SAP on account ba-1 with no available quantity. Only the quote varies, and
     * null leaves the order with no quote at all.
     */
    private fun order(quote: String?) = OrderCreationData(
        accountId = Identifier("ba-1"),
        side = Side.BUY,
        listings = Listings(
            Identifier("listings"),
            PortfolioInstrument(Name("SAP", "SAP SE"), InstrumentIds("DE0007164600", "716460"), Units.PIECES, assetClass = AssetClass.STOCK),
            false,
            emptyList(),
        ),
        regulatoryDocuments = emptyList(),
        experienceInfoIncomplete = false,
        quote = quote?.let { Quote(euro(it), org.threeten.bp.ZonedDateTime.now(), "Xetra", null) },
        availableQuantity = null,
        multipleSellablePositions = false,
    )

    private companion object {
        // Passed to every toErrorEffect call as the status-unknown message resource. The timeout
        // case checks that it comes back unchanged.
        const val STATUS_UNKNOWN = 4711
    }
}
