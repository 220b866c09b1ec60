package broker

import app.resource.ResourceIds
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.broker.data.model.ZenviRixDataModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import zenlefen.ZenleFenViewModel
import zenlefen.compose.OrderAction
import java.math.BigDecimal

/** The rate of a new savings plan: checked against the plan's minimum, then handed on as the plan's amount. */
@RunWith(RobolectricTestRunner::class)
class BrokerSavingsPlanAmountTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun euro(value: String) = Amount(BigDecimal(value), Units.CURRENCY, CurrencyCode.EUR)

    @Test
    fun aRateBelowTheMinimumIsRefusedAndAValidOneBecomesThePlansAmount() {
        val plan = ZenviRixDataModel(
            changeOrder = false, accountId = Id("ba-1"), isin = "IE00B4L5Y983", name = "iShares Core MSCI World",
            isStock = false, minimumRate = euro("25.00"), regulatoryDocuments = emptyList(), experienceInfoIncomplete = false,
        )
        val amount = ZenleFenViewModel(plan)

        amount.onAmountChanged("10")
        amount.onContinueClicked()
        assertEquals(ResourceIds.aip_rate_amount_too_small_error_v2, amount.uiState.value.error?.title)
        assertNull(amount.eventsLiveData.value)

        amount.onAmountChanged("100")
        amount.onContinueClicked()
        val next = (amount.eventsLiveData.value as OrderAction.Continue).zenviRixData
        assertEquals(0, BigDecimal("100").compareTo(next.getAmount().value))
        assertEquals(euro("25.00"), next.minimumRate)
    }
}
