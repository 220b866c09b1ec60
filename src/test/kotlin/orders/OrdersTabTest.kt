package orders

import android.view.View
import com.google.mlkit.common.sdkinternal.MlKitContext
import androidx.lifecycle.ViewModelProvider
import app.scheduling.AppSchedulers
import app.scheduling.SchedulerProvider
import com.solvevia.banking.transfers.presentation.dialog.TransferFlowFragment
import com.solvevia.banking.transfers.presentation.dialog.TransferEditDialogFragment
import com.solvevia.banking.transfers.presentation.amount.TransferAmountFragment
import broker.texts
import chargeback.enter
import chargeback.tapText
import chargeback.type
import com.solvevia.banking.transfers.presentation.summary.TransferSummaryFragment
import org.koin.dsl.module
import org.robolectric.shadows.ShadowChoreographer
import androidx.lifecycle.SavedStateHandle
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import cards.clickTag
import com.solvevia.banking.orders.screens.velvator.VelvaTorFragment
import org.robolectric.shadows.ShadowDialog
import app.orderdetails.OrdersDetailItem
import app.orders2.OrderListItem
import app.sepa.SepaCreditTransferApi
import app.talvetia.OrderDetailsViewModel
import app.text3.Text
import app.transfer.edit.TransferDetailsViewModel
import app.transfers.SepaCreditTransferRecurrence
import card.transfers.PaymentPoller
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.payment.model.Creditor
import com.solvevia.banking.api.payment.model.CreditorAccount
import com.solvevia.banking.api.payment.model.Debtor
import com.solvevia.banking.api.payment.model.DebtorAccount
import com.solvevia.banking.api.payment.model.Payment
import com.solvevia.banking.api.payment.model.RecurringTransferFrequency
import com.google.gson.JsonObject
import com.solvevia.banking.R
import com.solvevia.banking.orders.screens.lormeVo.LormeVoFragment
import com.solvevia.banking.orders.screens.ordersdetails.OrdersDetailsFragment
import login.resetComposeMainDispatcher
import profile.click
import com.solvevia.banking.orders.domain.VelvaTorEvent
import com.solvevia.banking.orders.domain.OrderDetails
import com.solvevia.banking.orders.domain.OrdersDetailsEvent
import com.solvevia.banking.orders.domain.TalveTiaDetails
import com.solvevia.banking.orders.domain.TransferTypes
import com.solvevia.banking.transfers.model.TransferAction
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import android.view.ViewGroup
import cards.all
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import orders.presentation.OrdersOverviewViewModel
import orders.transferday.TransferDayViewModel
import org.robolectric.RuntimeEnvironment
import payment.verification.VerificationState
import repository.TransferRepository
import transfer.summary.TransferSummaryViewModel
import transfers.StandInServerTest
import velvator.VelvaTorViewModel

/**
 * The orders tab as the app's Koin modules build it for the user session: it lists the standing
 * order of the selected account (the seeded one, and one once the customer confirms it), and its
 * details screen deletes the order at the bank, or changes its amount on the change's summary, which the bank keeps
 * and the tab lists; a dated transfer is listed with its day and a change of it from its details
 * takes effect once the customer confirms the change; a savings
 * order is set up with its target account, amount and transfer day, created from its summary's
 * button and listed in the tab, and deleted again; a listed savings order's details show what remains on the account and its next run;
 * the new-order sheet's standing order of the Tagesgeld pays out to its reference account.
 */
@RunWith(RobolectricTestRunner::class)
class OrdersTabTest : StandInServerTest() {

    /**
     * The orders tab of the home host that the splash opens, with the schedulers the app binds, tapped in
     * the bottom bar; its account pager starts on the giro account.
     */
    private fun ordersTab(): Pair<NavHostFragment, LormeVoFragment> {
        resetComposeMainDispatcher()
        // The tabs' loading indicators run without end: frames come only as the waits move the clock.
        ShadowChoreographer.setPaused(true)
        signedInSession()
        // A user without open consent requests: the home host would show those first.
        server.store.getAsJsonObject("consentRequests").entrySet().forEach { it.value.asJsonObject.addProperty("status", "confirmed") }
        loadKoinModules(module { single<SchedulerProvider> { AppSchedulers() } })
        val (home, host) = homeStartedBySplash()
        val bar = home.requireViewById<View>(com.solvevia.banking.home.R.id.nav_compose_view)
        awaitUntil { runCatching { bar.click(home.getString(com.solvevia.banking.home.R.string.home_tab_orders)) }.isSuccess }
        awaitUntil { host.screen is LormeVoFragment }
        return host to host.screen as LormeVoFragment
    }

    /** The seeded standing order's details, tapped in the orders tab. */
    private fun standingOrderDetails(): Pair<NavHostFragment, LormeVoFragment> {
        val (host, tab) = ordersTab()
        tab.awaitLaidOut { runCatching { tab.requireView().click(STANDING_ORDER) }.isSuccess }
        awaitUntil { host.screen is OrdersDetailsFragment }
        return host to tab
    }

    @Test
    fun theSeededStandingOrdersDetailsShowTheGiroAccountItIsPaidFrom() {
        val (host, tab) = standingOrderDetails()

        val details = host.screen as OrdersDetailsFragment
        val from = details.viewModel.state.value.items.single { it.testTag == "OrdersDetails_debtorList_item" } as OrdersDetailItem.OrdersDetailListItem
        // The giro account's name, as the tab's account pager shows it.
        assertEquals(tab.ordersViewModel.uiState.value.accountItems.single { it.id.value == GIRO }.name, from.firstSubtitle)
    }

    @Test
    fun theSeededStandingOrdersDeleteRemovesItFromTheBankAndTheTab() {
        val (host, tab) = standingOrderDetails()

        clickTag(host.screen, "OrdersDetails_delete_button")
        awaitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        awaitUntil { host.screen is LormeVoFragment }
        assertFalse(server.store.getAsJsonObject("recurringSepaCreditTransfers").has("standing-1"))
        awaitUntil { tab.ordersViewModel.transfersState.value.orderItems.filterIsInstance<OrderListItem.Item>().none { it.configuredOrder?.payment?.id?.value == "standing-1" } }
    }

    @Test
    fun theSeededStandingOrdersChangeOpensWithItsValuesAndItsNewAmountIsKeptAndListed() {
        // The Android host starts ML Kit through its init provider at the app's start.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        val (host, _) = standingOrderDetails()

        clickTag(host.screen, "OrdersDetails_modify_button")

        awaitUntil { host.screen is TransferFlowFragment && host.screen.view != null }
        val flow = host.screen.childFragmentManager.findFragmentById(R.id.transfer_flow_nav_host) as NavHostFragment
        // The flow's first step builds the change from the order's values.
        val change = ViewModelProvider(flow.navController.getBackStackEntry(R.id.transfer_loading_graph))[TransferDetailsViewModel::class.java]
        awaitUntil { change.transferModel.transferId != null }
        assertEquals("standing-1", change.transferModel.transferId?.value)
        assertEquals("DE75512108001245126199", change.transferModel.creditorNumber)
        assertEquals(0, BigDecimal("85.00").compareTo(change.transferModel.amount))

        // The change opens on its summary, where the customer edits its amount and confirms the change.
        awaitUntil { flow.screen is TransferSummaryFragment }
        clickTag(flow.screen, "TransferSummary_amount_headerItem")
        awaitUntil { flow.screen is TransferEditDialogFragment && flow.screen.childFragmentManager.fragments.isNotEmpty() }
        val amount = flow.screen.childFragmentManager.fragments.single() as TransferAmountFragment
        amount.awaitLaidOut { runCatching { amount.type("TransferAmount_input_amountInput", "90") }.isSuccess }
        clickTag(amount, "TransferAmount_applyButton_button")
        awaitUntil { flow.screen is TransferSummaryFragment }
        val summary = flow.screen as TransferSummaryFragment
        summary.awaitLaidOut { summary.getString(R.string.transfer_summary_update) in summary.texts() }
        summary.tapText(summary.getString(R.string.transfer_summary_update))

        awaitUntil { host.screen is LormeVoFragment }
        val order = server.store.getAsJsonObject("recurringSepaCreditTransfers").getAsJsonObject("standing-1")
        assertEquals("accepted", order.get("status").asString)
        assertEquals(0, BigDecimal("90").compareTo(order.getAsJsonObject("amount").get("value").asBigDecimal))
        awaitUntil {
            (host.screen as LormeVoFragment).ordersViewModel.transfersState.value.orderItems.filterIsInstance<OrderListItem.Item>()
                .single { it.configuredOrder?.payment?.id?.value == "standing-1" }.configuredOrder!!.payment.amount.value.compareTo(BigDecimal("90")) == 0
        }
    }

    /** The top bar's + opens the tab's new-order sheet, whose row [label] is tapped. */
    private fun LormeVoFragment.newOrder(label: Int) {
        awaitLaidOut { runCatching { semantics().first { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }.config[SemanticsActions.OnClick].action!!.invoke() }.isSuccess }
        awaitUntil { runCatching { ShadowDialog.getLatestDialog().window!!.decorView.click(getString(label)) }.isSuccess }
    }

    @Test
    fun aSavingsOrderIsCreatedFromItsSummaryAndListedInTheTab() {
        val (host, tab) = ordersTab()
        // The new-order sheet's "Savings order" opens the savings order of the giro account, the pager's first page.
        tab.newOrder(R.string.orders_new_savings_order)
        awaitUntil { host.childFragmentManager.primaryNavigationFragment is VelvaTorFragment }
        val create = host.childFragmentManager.primaryNavigationFragment as VelvaTorFragment
        awaitUntil { create.viewModel.state.value.targetAccounts.isNotEmpty() }
        create.enter("VelvaTor_amountValue_textField", "500")
        clickTag(create, "VelvaTor_continueButton_button")

        awaitUntil { host.childFragmentManager.primaryNavigationFragment is OrdersDetailsFragment }
        clickTag(host.childFragmentManager.primaryNavigationFragment!!, "OrdersDetails_create_button")

        awaitUntil { host.childFragmentManager.primaryNavigationFragment is LormeVoFragment }
        // so-1 is the savings order the customer has already.
        val saved = server.store.getAsJsonObject("recurringSavingOrders").entrySet().single { it.key != "so-1" }
        assertEquals(SAVINGS, saved.value.asJsonObject.get("creditorAccountId").asString)
        val listed = host.childFragmentManager.primaryNavigationFragment as LormeVoFragment
        awaitUntil {
            listed.ordersViewModel.transfersState.value.orderItems.filterIsInstance<OrderListItem.Item>()
                .count { it.transferTypes == TransferTypes.SAVINGS_ORDERS } == 2
        }
    }

    @Test
    fun aStandingOrderOfTheSavingsAccountPaysOutToItsReferenceAccount() {
        // The Android host starts ML Kit through its init provider at the app's start.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        val (host, tab) = ordersTab()
        // The customer swipes the account pager to the Tagesgeld.
        awaitUntil { tab.ordersViewModel.uiState.value.accountItems.any { it.id.value == SAVINGS } }
        val page = tab.ordersViewModel.uiState.value.accountItems.indexOfFirst { it.id.value == SAVINGS }
        tab.awaitLaidOut { runCatching { tab.semantics().single { it.config.getOrNull(SemanticsProperties.TestTag) == "OrderAccounts_pager_view" }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(page) }.isSuccess }
        awaitUntil { tab.ordersViewModel.isSavingsAccountSelected() }
        // The new-order sheet's "Standing order" opens the transfer flow.
        tab.newOrder(R.string.orders_new_standing_order)

        awaitUntil { host.screen is TransferFlowFragment && host.screen.view != null }
        val flow = host.screen.childFragmentManager.findFragmentById(R.id.transfer_flow_nav_host) as NavHostFragment
        awaitUntil { flow.screen is TransferAmountFragment }
        val amount = flow.screen
        // The money goes to the savings account's reference account, the giro, by its configured name.
        amount.awaitLaidOut { amount.texts().any { "Alltag" in it } }
        amount.awaitLaidOut { runCatching { amount.type("TransferAmount_input_amountInput", "25.40") }.isSuccess }
        clickTag(amount, "TransferAmount_applyButton_button")

        awaitUntil { flow.screen is TransferSummaryFragment }
        val summary = flow.screen as TransferSummaryFragment
        awaitUntil { summary.screenViewModel.uiStateFlow.value.button?.enabled == true }
        summary.awaitLaidOut { summary.getString(R.string.transfer_summary_create) in summary.texts() }
        summary.tapText(summary.getString(R.string.transfer_summary_create))

        // The bank books it from the Tagesgeld onto the giro once the customer has confirmed it.
        fun stored() = server.store.getAsJsonObject("sepaCreditTransfers").entrySet().single().value.asJsonObject
        awaitUntil { server.store.getAsJsonObject("sepaCreditTransfers").size() == 1 && stored().get("status").asString == "booked" }
        assertEquals(SAVINGS, stored().getAsJsonObject("debtor").getAsJsonObject("debtorAccount").get("accountId").asString)
        assertEquals(GIRO_IBAN, stored().getAsJsonObject("creditor").getAsJsonObject("creditorAccount").get("iban").asString.replace(" ", ""))
        assertEquals(0, BigDecimal("25.40").compareTo(stored().getAsJsonObject("amount").get("value").asBigDecimal))
    }

    /** The rent as a standing order of the giro account, signed in and confirmed by the customer. */
    private fun confirmedRent(): Payment {
        val poller = signedInSession().get<PaymentPoller>()
        val order = GlobalContext.get().get<SepaCreditTransferApi>().service.createRecurringCreditTransfer(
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
        // The customer confirms it on the enrolled device, as the transfer flow's poller asks.
        Single.just(order).compose(poller.pollTransformer).blockingGet()
        return order
    }

    @Test
    fun theOrdersTabListsAStandingOrderAndItsDetailsDeleteIt() {
        loadKoinModules(sessionProducts)
        val koin = GlobalContext.get()
        val order = confirmedRent()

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
        assertFalse(server.store.getAsJsonObject("recurringSepaCreditTransfers").has(order.id.value))
    }

    @Test
    fun aDatedTransferIsListedOnItsDayAndItsChangeTakesEffectOnceConfirmed() {
        loadKoinModules(sessionProducts)
        val koin = GlobalContext.get()
        val poller = signedInSession().get<PaymentPoller>()
        // A dated transfer of the transfer flow, which the payment API keeps as an order.
        val day = LocalDate.now().plusDays(4)
        val order = koin.get<TransferRepository>().createScheduledPayment(
            amount = Amount(BigDecimal("750.00"), CurrencyCode("EUR")),
            debtor = Debtor(DebtorAccount(Iban(GIRO_IBAN), Id(GIRO))),
            creditor = Creditor("Hausverwaltung Nord", CreditorAccount(Iban("DE89370400440532013000"), null)),
            description = "Kaution",
            customerReference = null,
            isInstant = false,
            doVerificationOfPayee = false,
            executionOn = day.atStartOfDay(ZoneId.of("Europe/Berlin")),
            recurrence = null,
            sepaMessageId = null,
        ).blockingGet()
        Single.just(order).compose(poller.pollTransformer).blockingGet()

        val tab = koin.get<OrdersOverviewViewModel>()
        awaitUntil { tab.uiState.value.accountItems.isNotEmpty() }
        tab.setSelectedIndex(tab.uiState.value.accountItems.indexOfFirst { it.id.value == GIRO })
        val item = tab.transfersState.value.orderItems.filterIsInstance<OrderListItem.Item>()
            .single { it.configuredOrder?.payment?.id == order.id }
        assertEquals(day, item.configuredOrder!!.payment.executionOn?.toLocalDate())

        // The customer raises the amount from the order's details and confirms the change on the enrolled device.
        val orderDetails = OrderDetails(Id(GIRO), null, item.configuredOrder, item.transferTypes)
        val details = koin.get<OrderDetailsViewModel> { parametersOf(orderDetails, null) }
        val edit = koin.get<TransferDetailsViewModel> {
            parametersOf(SavedStateHandle(mapOf("productId" to Id(GIRO), "action" to TransferAction.EDIT_SCHEDULED_TRANSFER,
                "reTransferDetails" to details.toKeepTransferDetails(orderDetails))), "")
        }
        awaitUntil { edit.transferModel.selectedAccount != null }
        val summary = koin.get<TransferSummaryViewModel>()
        summary.submitPaymentTransfer(edit.transferModel.copy(amount = BigDecimal("800")), RuntimeEnvironment.getApplication().resources)
        awaitUntil { summary.actionEventsLiveData.value is VerificationState.PaymentSuccess }

        val changed = server.store.getAsJsonObject("scheduledSepaCreditTransfers").getAsJsonObject(order.id.value)
        assertEquals("accepted", changed.get("status").asString)
        assertEquals(0, BigDecimal("800").compareTo(changed.getAsJsonObject("amount").get("value").asBigDecimal))
        assertNotEquals(order.mfaId?.id, changed.get("mfaId").asString)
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

    private fun Fragment.semantics() = ((requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode.all()

    private companion object {
        const val GIRO = "acc-giro-1"
        const val SAVINGS = "acc-savings-1"
        const val GIRO_IBAN = "DE02120300000000202051"
        const val STANDING_ORDER = "Stadtwerke Lindenau"
    }
}
