package orders

import app.orderdetails.OrdersDetailItem
import app.orders2.OrderListItem
import app.sepa.SepaCreditTransferApi
import app.talvetia.OrderDetailsViewModel
import app.text3.Text
import app.transfers.SepaCreditTransferRecurrence
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.payment.model.Creditor
import com.solvevia.banking.api.payment.model.CreditorAccount
import com.solvevia.banking.api.payment.model.Debtor
import com.solvevia.banking.api.payment.model.DebtorAccount
import com.solvevia.banking.api.payment.model.RecurringTransferFrequency
import com.google.gson.JsonObject
import com.solvevia.banking.orders.domain.VelvaTorEvent
import com.solvevia.banking.orders.domain.OrderDetails
import com.solvevia.banking.orders.domain.OrdersDetailsEvent
import com.solvevia.banking.orders.domain.TalveTiaDetails
import com.solvevia.banking.orders.domain.TransferTypes
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import orders.presentation.OrdersOverviewViewModel
import orders.transferday.TransferDayViewModel
import transfers.StandInServerTest
import velvator.VelvaTorViewModel

/**
 * The orders tab as the app's Koin modules build it for the user session: it lists the standing
 * order of the selected account, and its details screen deletes the order at the bank; a savings
 * order is set up with its target account, amount and transfer day, created from its summary and
 * deleted again; a listed savings order's details show what remains on the account and its next run.
 */
@RunWith(RobolectricTestRunner::class)
class OrdersTabTest : StandInServerTest() {

    @Test
    fun theOrdersTabListsAStandingOrderAndItsDetailsDeleteIt() {
        loadKoinModules(sessionProducts)
        val koin = GlobalContext.get()
        koin.getOrCreateScope("USER_SESSION", named("USER_SESSION"))
        val order = koin.get<SepaCreditTransferApi>().service.createRecurringCreditTransfer(
            description = "Miete",
            customerReference = null,
            amount = Amount(BigDecimal("750.00"), CurrencyCode("EUR")),
            creditor = Creditor("Hausverwaltung Nord", CreditorAccount(Iban("DE89370400440532013000"), null)),
            debtor = Debtor(DebtorAccount(Iban("DE02120300000000202051"), Id(GIRO))),
            recurrence = SepaCreditTransferRecurrence(
                from = LocalDate.now().plusDays(3).atStartOfDay(ZoneId.of("Europe/Berlin")),
                frequency = RecurringTransferFrequency.MONTHLY,
            ),
            isInstantCreditTransfer = false,
            doVerificationOfPayee = false,
        ).blockingGet()

        val tab = koin.get<OrdersOverviewViewModel>()
        awaitUntil { tab.uiState.value.accountItems.isNotEmpty() }
        tab.setSelectedIndex(tab.uiState.value.accountItems.indexOfFirst { it.id.value == GIRO })
        val item = tab.transfersState.value.orderItems.filterIsInstance<OrderListItem.Item>()
            .single { it.configuredOrder?.payment?.id == order.id }
        assertEquals(TransferTypes.RECURRING_TRANSFER, item.transferTypes)

        val details = koin.get<OrderDetailsViewModel> {
            parametersOf(OrderDetails(Id(GIRO), null, item.configuredOrder, item.transferTypes), null)
        }
        assertFalse(details.state.value.items.isEmpty())
        details.deleteScheduledTransfer(order.id, Id(GIRO), isRecurringTransfer = true, isInstantOrder = false)

        assertEquals(OrdersDetailsEvent.Success("scheduledTransferDeleted"), details.events.value)
        assertEquals(0, server.store.getAsJsonObject("recurringSepaCreditTransfers").size())
    }

    @Test
    fun aSavingsOrderIsCreatedWithItsTransferDayAndDeletedAgain() {
        // The customer's Tagesgeld as the app knows one, by its product and its reference account
        // (the stand-in's seed gives the savings account neither).
        server.store.getAsJsonObject("accounts").getAsJsonObject(SAVINGS).apply {
            getAsJsonObject("product").addProperty("id", "PG_TAGESGELD")
            add("referenceAccount", JsonObject().apply { addProperty("iban", GIRO_IBAN) })
        }
        loadKoinModules(sessionProducts)
        val koin = GlobalContext.get()
        koin.getOrCreateScope("USER_SESSION", named("USER_SESSION"))

        val create = koin.get<VelvaTorViewModel> { parametersOf(Id(GIRO)) }
        awaitUntil { create.state.value.targetAccounts.isNotEmpty() }
        create.selectTargetAccount(Id(SAVINGS))
        create.setTransferAmount("0")
        create.validateAmount()
        assertTrue(create.state.value.amountError)
        create.setTransferAmount("500")
        // The transfer day screen starts from the order's day and hands back the one picked.
        val days = koin.get<TransferDayViewModel> { parametersOf(create.transferDayOfMonth) }
        days.selectDay(15)
        create.resetState()
        create.setTransferDayOfMonth(days.getSelectedDay())
        create.validateAmount()
        assertEquals(VelvaTorEvent.Success, create.events.value)

        val order = create.buildOrder()
        val summary = koin.get<OrderDetailsViewModel> {
            parametersOf(null, TalveTiaDetails(Id(GIRO), order, TransferTypes.SAVINGS_ORDERS_SUMMARY))
        }
        summary.velvaTor(order.debtor.accountId, order.creditor.accountId, order.dayOfMonthlyExecution, order.amountToRemain!!)
        assertEquals(OrdersDetailsEvent.Success("talveTiaCreated"), summary.events.value)
        // so-1 is the savings order the customer has already.
        val saved = server.store.getAsJsonObject("recurringSavingOrders").entrySet().single { it.key != "so-1" }
        assertEquals(SAVINGS, saved.value.asJsonObject.get("creditorAccountId").asString)
        assertEquals(15, saved.value.asJsonObject.get("dayOfMonthlyExecution").asInt)

        summary.deleteTalveTia(Id(saved.key), Id(GIRO))
        assertEquals(OrdersDetailsEvent.Success("talveTiaDeleted"), summary.events.value)
        assertEquals(setOf("so-1"), server.store.getAsJsonObject("recurringSavingOrders").keySet())
    }

    @Test
    fun aListedSavingsOrdersDetailsShowWhatRemainsAndItsNextRun() {
        loadKoinModules(sessionProducts)
        val koin = GlobalContext.get()
        koin.getOrCreateScope("USER_SESSION", named("USER_SESSION"))
        val tab = koin.get<OrdersOverviewViewModel>()
        awaitUntil { tab.uiState.value.accountItems.isNotEmpty() }
        tab.setSelectedIndex(tab.uiState.value.accountItems.indexOfFirst { it.id.value == GIRO })
        // so-1, the savings order the customer has already, as the tab lists it.
        fun savingsOrders() = tab.transfersState.value.orderItems.filterIsInstance<OrderListItem.Item>()
            .filter { it.transferTypes == TransferTypes.SAVINGS_ORDERS }
        awaitUntil { savingsOrders().isNotEmpty() }
        val item = savingsOrders().single()

        val details = koin.get<OrderDetailsViewModel> {
            parametersOf(null, TalveTiaDetails(item.accountId, item.configuredTalveTia, item.transferTypes))
        }
        val rows = details.state.value.items
        assertEquals(
            listOf("balanceHeader_view", "message_view", "debtorList_item", "creditorList_item", "amountList_item",
                "frequencyList_item", "dayOfExecutionDateList_item").map { "OrdersDetails_$it" },
            rows.map { it.testTag },
        )
        assertEquals("2027-01-15", item.configuredTalveTia!!.nextExecutionAt.toString())
        val nextRun = (rows[1] as OrdersDetailItem.OrdersDetailMessageItem).message as Text.Res
        assertTrue(nextRun.formatArgs.single().toString().contains("2027"))
    }

    private companion object {
        const val GIRO = "acc-giro-1"
        const val SAVINGS = "acc-savings-1"
        const val GIRO_IBAN = "DE02120300000000202051"
    }
}
