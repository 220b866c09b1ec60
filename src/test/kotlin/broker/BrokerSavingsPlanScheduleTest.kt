package broker

import app.banking.support.Base64Decoder
import app.broker.format.AmountFormatter
import app.broker.orders.ZenviRixPreparer
import app.files.FilesUriProvider
import app.files.PdfFileWriter
import app.lanrolix.DordeDexEffect
import broker.service.AutomaticInvestmentPlanApi
import com.solvevia.banking.api.broker.model.legacyorderbook.AipExecutionPeriod
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.broker.data.model.ZenviRixDataModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.trampolineSchedulers
import zenlefen.ZenleFenViewModel
import zenlefen.compose.OrderAction
import zenvirix.DordeDexViewModel
import zenvirix.ExecutionDayHelper
import java.math.BigDecimal

/** A new savings plan: its rate, then its schedule, which the stand-in broker validates before the plan's costs are shown. */
@RunWith(RobolectricTestRunner::class)
class BrokerSavingsPlanScheduleTest {

    private val broker = BrokerStandIn(PORT)

    @After
    fun tearDown() = broker.stop()

    private fun schedule(rate: String): DordeDexViewModel {
        val plan = ZenviRixDataModel(
            changeOrder = false, accountId = broker.account, isin = ETF, name = "iShares Core MSCI World", isStock = false,
            minimumRate = null, regulatoryDocuments = emptyList(), experienceInfoIncomplete = false,
        )
        val amount = ZenleFenViewModel(plan)
        amount.onAmountChanged(rate)
        amount.onContinueClicked()
        val context = RuntimeEnvironment.getApplication()
        return DordeDexViewModel(
            (amount.eventsLiveData.value as OrderAction.Continue).zenviRixData,
            ExecutionDayHelper(),
            ZenviRixPreparer(AutomaticInvestmentPlanApi(broker.services), PdfFileWriter(context, FilesUriProvider(context)), Base64Decoder),
            AmountFormatter(),
            trampolineSchedulers,
        )
    }

    @Test
    fun aQuarterlyPlanIsValidatedAndCarriesItsCostsOn() {
        val schedule = schedule("50")
        schedule.setExecutionPeriod(AipExecutionPeriod.QUARTERLY)
        schedule.setDayOfMonth(15)
        schedule.submit()

        val validated = (schedule.events.value as DordeDexEffect.Continue).zenviRixData
        assertEquals(AipExecutionPeriod.QUARTERLY, validated.getExecutionPeriod())
        assertEquals(15, validated.getStartDate().dayOfMonth)
        assertEquals(0, BigDecimal("50").compareTo(validated.getOrder().rate.value))
        assertEquals(Units.CURRENCY, validated.getExAnteFees().fee.unit)
    }

    @Test
    fun aRateTheBrokerRefusesSendsThePlanBackWithTheReason() {
        val schedule = schedule("5")
        schedule.submit()
        assertTrue(schedule.events.value is DordeDexEffect.GoBackWithError)
    }

    private companion object {
        const val PORT = 18740
        const val ETF = "IE00B4L5Y983"
    }
}
