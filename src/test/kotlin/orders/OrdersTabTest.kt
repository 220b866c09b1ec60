package orders

import android.view.View
import com.google.mlkit.common.sdkinternal.MlKitContext
import androidx.lifecycle.ViewModelProvider
import app.scheduling.AppSchedulers
import app.scheduling.SchedulerProvider
import com.solvevia.banking.transfers.presentation.dialog.TransferEditDialogFragment
import com.solvevia.banking.transfers.presentation.amount.TransferAmountFragment
import broker.texts
import chargeback.enter
import chargeback.tapText
import chargeback.type
import com.solvevia.banking.transfers.presentation.summary.TransferSummaryFragment
import org.koin.dsl.module
import org.robolectric.shadows.ShadowChoreographer
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import cards.clickTag
import com.solvevia.banking.orders.screens.velvator.CreateSavingsOrderFragment
import com.solvevia.banking.orders.screens.createsavingsordertransferday.CreateSavingsOrderTransferDayFragment
import org.robolectric.shadows.ShadowDialog
import app.orderdetails.OrdersDetailItem
import app.orders2.OrderListItem
import app.sepa.SepaCreditTransferApi
import app.text3.Text
import app.text3.resolveString
import app.transfer.edit.TransferDetailsViewModel
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.payment.model.Creditor
import com.solvevia.banking.api.payment.model.CreditorAccount
import com.solvevia.banking.api.payment.model.Debtor
import com.solvevia.banking.api.payment.model.DebtorAccount
import com.solvevia.banking.api.payment.model.Payment
import com.solvevia.banking.R
import com.solvevia.banking.orders.screens.lormeVo.OrdersOverviewFragment
import com.solvevia.banking.orders.screens.ordersdetails.OrdersDetailsFragment
import login.resetComposeMainDispatcher
import profile.click
import com.solvevia.banking.orders.domain.TransferTypes
import com.solvevia.banking.orders.domain.OrdersDetailsEvent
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import transfers.StandInServerTest
import transfers.shownTransferFlow

/**
 * The orders tab of the home host as the customer opens it from the splash: it lists the seeded standing
 * order of the giro account, whose details delete the order at the bank, or change its amount on the change's
 * summary, which the bank keeps and the tab lists; a dated transfer is listed with its day and a change of it
 * from its details takes effect once the customer confirms the change; a savings order is set up from the
 * new-order sheet with its amount and transfer day, created from its summary's button and listed in the tab;
 * a listed savings order's details show what remains on the account and its next run, and delete it;
 * the new-order sheet's standing order of the Tagesgeld pays out to its reference account.
 */
@RunWith(RobolectricTestRunner::class)
class OrdersTabTest : StandInServerTest() {

    /**
     * The orders tab of the home host that the splash opens, with the schedulers the app binds, tapped in
     * the bottom bar; its account pager starts on the giro account. [before] sets up the bank once the customer is signed in.
     */
    private fun ordersTab(before: () -> Unit = {}): Pair<NavHostFragment, OrdersOverviewFragment> {
        resetComposeMainDispatcher()
        // The tabs' loading indicators run without end: frames come only as the waits move the clock.
        ShadowChoreographer.setPaused(true)
        signedInSession()
        before()
        // A user without open consent requests: the home host would show those first.
        server.store.getAsJsonObject("consentRequests").entrySet().forEach { it.value.asJsonObject.addProperty("status", "confirmed") }
        loadKoinModules(module { single<SchedulerProvider> { AppSchedulers() } })
        val (home, host) = homeStartedBySplash()
        val bar = home.requireViewById<View>(com.solvevia.banking.home.R.id.nav_compose_view)
        awaitUntil { runCatching { bar.click(home.getString(com.solvevia.banking.home.R.string.home_tab_orders)) }.isSuccess }
        awaitUntil { host.screen is OrdersOverviewFragment }
        return host to host.screen as OrdersOverviewFragment
    }

    /** The seeded standing order's details, tapped in the orders tab. */
    private fun standingOrderDetails(): Pair<NavHostFragment, OrdersOverviewFragment> = ordersTab().also { (host, tab) -> tab.details(host, STANDING_ORDER) }

    /** The details of the order whose row shows [row], tapped in the tab. */
    private fun OrdersOverviewFragment.details(host: NavHostFragment, row: String) {
        clickTag(this, "OrderList_orderListItem_view", text = row)
        awaitUntil { host.childFragmentManager.primaryNavigationFragment is OrdersDetailsFragment }
    }

    /** The details' delete button, confirmed in its dialog. */
    private fun confirmDelete(host: NavHostFragment) {
        clickTag(host.childFragmentManager.primaryNavigationFragment!!, "OrdersDetails_delete_button")
        awaitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** The details' delete, confirmed: the details leave for the tab. */
    private fun deleteConfirmed(host: NavHostFragment) {
        confirmDelete(host)
        awaitUntil { host.childFragmentManager.primaryNavigationFragment is OrdersOverviewFragment }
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

        deleteConfirmed(host)

        assertFalse(server.store.getAsJsonObject("recurringSepaCreditTransfers").has("standing-1"))
        awaitUntil { tab.ordersViewModel.transfersState.value.orderItems.filterIsInstance<OrderListItem.Item>().none { it.configuredOrder?.payment?.id?.value == "standing-1" } }
    }

    @Test
    fun aStandingOrdersDeleteThatTheBankRefusesLeavesTheDetailsOutOfLoading() {
        val (host, _) = standingOrderDetails()
        val details = host.screen as OrdersDetailsFragment
        // The order is gone at the bank meanwhile, so its delete is refused.
        server.store.getAsJsonObject("recurringSepaCreditTransfers").remove("standing-1")

        confirmDelete(host)

        awaitUntil { details.viewModel.events.value is OrdersDetailsEvent.Error }
        assertTrue(host.screen === details)
        assertFalse(details.viewModel.state.value.isLoading)
    }

    @Test
    fun theSeededStandingOrdersChangeOpensWithItsValuesAndItsNewAmountIsKeptAndListed() {
        val (host, _) = standingOrderDetails()

        changeAmount(host, "90") { flow ->
            // The flow's first step builds the change from the order's values.
            val change = ViewModelProvider(flow.navController.getBackStackEntry(R.id.transfer_loading_graph))[TransferDetailsViewModel::class.java]
            awaitUntil { change.transferModel.transferId != null }
            assertEquals("standing-1", change.transferModel.transferId?.value)
            assertEquals("DE75512108001245126199", change.transferModel.creditorNumber)
            assertEquals(0, BigDecimal("85.00").compareTo(change.transferModel.amount))
        }

        val order = server.store.getAsJsonObject("recurringSepaCreditTransfers").getAsJsonObject("standing-1")
        assertEquals("accepted", order.get("status").asString)
        assertEquals(0, BigDecimal("90").compareTo(order.getAsJsonObject("amount").get("value").asBigDecimal))
        awaitUntil {
            (host.screen as OrdersOverviewFragment).ordersViewModel.transfersState.value.orderItems.filterIsInstance<OrderListItem.Item>()
                .single { it.configuredOrder?.payment?.id?.value == "standing-1" }.configuredOrder!!.payment.amount.value.compareTo(BigDecimal("90")) == 0
        }
    }

    /**
     * The details' Change opens the transfer flow ([opened] looks at it) on the change's summary, where the customer
     * types [amount] as its amount and confirms the change; the flow returns to the tab.
     */
    private fun changeAmount(host: NavHostFragment, amount: String, opened: (NavHostFragment) -> Unit = {}) {
        // The Android host starts ML Kit through its init provider at the app's start.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        clickTag(host.screen, "OrdersDetails_modify_button")
        val flow = host.shownTransferFlow()
        opened(flow)

        awaitUntil { flow.screen is TransferSummaryFragment }
        clickTag(flow.screen, "TransferSummary_amount_headerItem")
        awaitUntil { flow.screen is TransferEditDialogFragment && flow.screen.childFragmentManager.fragments.isNotEmpty() }
        val edit = flow.screen.childFragmentManager.fragments.single() as TransferAmountFragment
        edit.awaitLaidOut { runCatching { edit.type("TransferAmount_input_amountInput", amount) }.isSuccess }
        clickTag(edit, "TransferAmount_applyButton_button")
        awaitUntil { flow.screen is TransferSummaryFragment }
        val summary = flow.screen as TransferSummaryFragment
        summary.awaitLaidOut { summary.getString(R.string.transfer_summary_update) in summary.texts() }
        summary.tapText(summary.getString(R.string.transfer_summary_update))
        awaitUntil { host.screen is OrdersOverviewFragment }
    }

    /** The top bar's + opens the tab's new-order sheet, whose row [label] is tapped. */
    private fun OrdersOverviewFragment.newOrder(label: Int) {
        awaitLaidOut { runCatching { semantics().first { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }.config[SemanticsActions.OnClick].action!!.invoke() }.isSuccess }
        awaitUntil { runCatching { ShadowDialog.getLatestDialog().window!!.decorView.click(getString(label)) }.isSuccess }
    }

    @Test
    fun aSavingsOrderIsCreatedWithItsTransferDayFromItsSummaryAndListedInTheTab() {
        val (host, tab) = ordersTab()
        fun screen() = host.childFragmentManager.primaryNavigationFragment!!
        // The new-order sheet's "Savings order" opens the savings order of the giro account, the pager's first page.
        tab.newOrder(R.string.orders_new_savings_order)
        awaitUntil { screen() is CreateSavingsOrderFragment }
        val create = screen() as CreateSavingsOrderFragment
        awaitUntil { create.viewModel.state.value.targetAccounts.isNotEmpty() }
        create.enter("VelvaTor_amountValue_textField", "0")
        clickTag(create, "VelvaTor_continueButton_button")
        awaitUntil { create.viewModel.state.value.amountError }
        create.enter("VelvaTor_amountValue_textField", "500")
        // The transfer day row opens the day picker, whose pick comes back to the order.
        clickTag(create, "VelvaTor_dayOfExecutionSection_listItem")
        awaitUntil { screen() is CreateSavingsOrderTransferDayFragment }
        val days = screen()
        clickTag(days, "VelvaTorTransferDay_item_listItem", text = days.getString(R.string.orders_transfer_day_item_title, 3))
        clickTag(days, "VelvaTorTransferDay_apply_button")
        awaitUntil { screen() is CreateSavingsOrderFragment && screen().view != null }
        clickTag(screen(), "VelvaTor_continueButton_button")

        awaitUntil { screen() is OrdersDetailsFragment }
        clickTag(screen(), "OrdersDetails_create_button")

        awaitUntil { screen() is OrdersOverviewFragment }
        // so-1 is the savings order the customer has already.
        val saved = server.store.getAsJsonObject("recurringSavingOrders").entrySet().single { it.key != "so-1" }.value.asJsonObject
        assertEquals(SAVINGS, saved.get("creditorAccountId").asString)
        assertEquals(3, saved.get("dayOfMonthlyExecution").asInt)
        val listed = screen() as OrdersOverviewFragment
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

        val flow = host.shownTransferFlow()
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

    @Test
    fun aDatedTransferIsListedOnItsDayAndItsChangeTakesEffectOnceConfirmed() {
        // A dated transfer that the customer has confirmed, which the bank keeps as an order.
        val day = LocalDate.now().plusDays(4)
        lateinit var order: Payment
        val (host, tab) = ordersTab {
            order = GlobalContext.get().get<SepaCreditTransferApi>().service.createScheduledCreditTransfer(
                description = "Kaution",
                customerReference = null,
                amount = Amount(BigDecimal("750.00"), CurrencyCode("EUR")),
                creditor = Creditor(LANDLORD, CreditorAccount(Iban("DE89370400440532013000"), null)),
                debtor = Debtor(DebtorAccount(Iban(GIRO_IBAN), Id(GIRO))),
                isInstantCreditTransfer = false,
                isVerificationOfPayeeEnabled = null,
                executionOn = day.atStartOfDay(ZoneId.of("Europe/Berlin")),
            ).blockingGet()
            server.store.getAsJsonObject("scheduledSepaCreditTransfers").getAsJsonObject(order.id.value).addProperty("status", "accepted")
        }
        awaitUntil {
            tab.ordersViewModel.transfersState.value.orderItems.filterIsInstance<OrderListItem.Item>()
                .any { it.configuredOrder?.payment?.id == order.id && it.configuredOrder.payment.executionOn?.toLocalDate() == day }
        }

        // The customer raises the amount from the order's details and confirms the change on the enrolled device.
        tab.details(host, LANDLORD)
        changeAmount(host, "800")

        val changed = server.store.getAsJsonObject("scheduledSepaCreditTransfers").getAsJsonObject(order.id.value)
        assertEquals("accepted", changed.get("status").asString)
        assertEquals(0, BigDecimal("800").compareTo(changed.getAsJsonObject("amount").get("value").asBigDecimal))
        assertNotEquals(order.mfaId?.id, changed.get("mfaId").asString)
    }

    @Test
    fun aListedSavingsOrdersDetailsShowWhatRemainsAndItsNextRunAndItsDeleteRemovesIt() {
        val (host, tab) = ordersTab()
        // so-1, the savings order the customer has already, listed by the Tagesgeld it saves to.
        awaitUntil { tab.ordersViewModel.uiState.value.accountItems.any { it.id.value == SAVINGS } }
        tab.details(host, tab.ordersViewModel.uiState.value.accountItems.single { it.id.value == SAVINGS }.name.resolveString(tab.resources))

        val rows = (host.childFragmentManager.primaryNavigationFragment as OrdersDetailsFragment).viewModel.state.value.items
        assertEquals(
            listOf("balanceHeader_view", "message_view", "debtorList_item", "creditorList_item", "amountList_item",
                "frequencyList_item", "dayOfExecutionDateList_item").map { "OrdersDetails_$it" },
            rows.map { it.testTag },
        )
        val nextRun = (rows[1] as OrdersDetailItem.OrdersDetailMessageItem).message as Text.Res
        assertTrue(nextRun.formatArgs.single().toString().contains("2027"))

        deleteConfirmed(host)
        assertEquals(0, server.store.getAsJsonObject("recurringSavingOrders").size())
        awaitUntil { tab.ordersViewModel.transfersState.value.orderItems.filterIsInstance<OrderListItem.Item>().none { it.transferTypes == TransferTypes.SAVINGS_ORDERS } }
    }

    private fun Fragment.semantics() = ((requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode.all()

    private companion object {
        const val GIRO = "acc-giro-1"
        const val SAVINGS = "acc-savings-1"
        const val GIRO_IBAN = "DE02120300000000202051"
        const val STANDING_ORDER = "Stadtwerke Lindenau"
        const val LANDLORD = "Hausverwaltung Nord"
    }
}
