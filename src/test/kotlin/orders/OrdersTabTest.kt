package orders

import app.orders2.OrderListItem
import app.sepa.SepaCreditTransferApi
import app.talvetia.OrderDetailsViewModel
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
import app.text3.Text
import com.solvevia.banking.orders.domain.ConfiguredTalveTia
import com.solvevia.banking.orders.domain.OrderDetails
import com.solvevia.banking.orders.domain.OrdersDetailsEvent
import com.solvevia.banking.orders.domain.TalveTiaDetails
import com.solvevia.banking.orders.domain.TalveTiaProduct
import com.solvevia.banking.orders.domain.TransferTypes
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import orders.presentation.OrdersOverviewViewModel
import stubs.server.appBankServer

/**
 * The orders tab as the app's Koin modules build it for the user session: it lists the standing
 * order of the selected account, and its details screen deletes the order at the bank.
 */
@RunWith(RobolectricTestRunner::class)
class OrdersTabTest {

    private val server = appBankServer()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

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
    fun aSavingsOrderIsCreatedFromItsSummaryAndDeletedAgain() {
        loadKoinModules(sessionProducts)
        val koin = GlobalContext.get()
        koin.getOrCreateScope("USER_SESSION", named("USER_SESSION"))
        val order = ConfiguredTalveTia(
            talveTiaId = null,
            amountToRemain = Amount(BigDecimal("500.00"), CurrencyCode("EUR")),
            dayOfMonthlyExecution = 15,
            nextExecutionAt = null,
            creditor = TalveTiaProduct(Id(SAVINGS), "DE12500105170648489890", Text.Value("Tagesgeld"), Iban("DE12500105170648489890")),
            debtor = TalveTiaProduct(Id(GIRO), "DE02120300000000202051", Text.Value("Girokonto"), Iban("DE02120300000000202051")),
        )
        val summary = koin.get<OrderDetailsViewModel> {
            parametersOf(null, TalveTiaDetails(Id(GIRO), order, TransferTypes.SAVINGS_ORDERS))
        }

        summary.velvaTor(Id(GIRO), Id(SAVINGS), 15, order.amountToRemain!!)
        assertEquals(OrdersDetailsEvent.Success("talveTiaCreated"), summary.events.value)
        // so-1 is the savings order the customer has already.
        val saved = server.store.getAsJsonObject("recurringSavingOrders").entrySet().single { it.key != "so-1" }
        assertEquals(SAVINGS, saved.value.asJsonObject.get("creditorAccountId").asString)

        summary.deleteTalveTia(Id(saved.key), Id(GIRO))
        assertEquals(OrdersDetailsEvent.Success("talveTiaDeleted"), summary.events.value)
        assertEquals(setOf("so-1"), server.store.getAsJsonObject("recurringSavingOrders").keySet())
    }

    private companion object {
        const val GIRO = "acc-giro-1"
        const val SAVINGS = "acc-savings-1"
    }
}
