package broker

import app.broker.limit.LimitTypeSelectionGroupTitleModel
import app.broker.limit.LimitTypeSelectionItemModel
import broker.limittype.selection.LimitTypeSelectionViewModel
import com.solvevia.banking.api.broker.model.shared.LimitType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The order's limit type, for an order on Xetra initiated at the stand-in broker. */
@RunWith(RobolectricTestRunner::class)
class BrokerLimitTypeTest {

    private val broker = BrokerStandIn(PORT)

    @After
    fun tearDown() = broker.stop()

    @Test
    fun theMarketsLimitTypesAreGroupedAndOneIsChosen() {
        val selection = LimitTypeSelectionViewModel(broker.continueOnXetra(broker.marketSelection(SAP)))
        assertEquals(
            listOf("title", "MARKET*", "LIMIT", "title", "STOP"),
            selection.items.map {
                when (it) {
                    is LimitTypeSelectionGroupTitleModel -> "title"
                    is LimitTypeSelectionItemModel -> it.limitType.name + if (it.selected) "*" else ""
                    else -> it.toString()
                }
            }
        )
        selection.toggleItem(selection.items.filterIsInstance<LimitTypeSelectionItemModel>().single { it.limitType == LimitType.LIMIT })
        assertEquals(
            listOf(LimitType.LIMIT),
            selection.items.filterIsInstance<LimitTypeSelectionItemModel>().filter { it.selected }.map { it.limitType }
        )
    }

    private companion object {
        const val PORT = 18736
        const val SAP = "DE0007164600"
    }
}
