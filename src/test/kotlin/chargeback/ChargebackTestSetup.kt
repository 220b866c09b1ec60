package chargeback

import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import chargeback.flow.ChargebackFlowViewModel
import chargeback.ui.yesno.DatePickerFragment
import chargeback2.ChargebackApiConfig
import chargeback2.ChargebackApiFactory
import chargeback2.ChargebackServiceProvider
import com.google.gson.JsonObject
import com.solvevia.banking.R
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.chargeback.presentation.common.arguments.ChargebackTransactionData
import com.solvevia.banking.chargeback.presentation.waiting.ChargebackWaitingViewModel
import com.solvevia.banking.chargeback.presentation.waiting.ChargebackWaitingViewModel.WaitingState
import evidence.items.FileMetadata
import java.io.File
import java.math.BigDecimal
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import stubs.server.BankServer
import stubs.server.testHttpServices
import com.solvevia.banking.accounts.screens.transaction.TransactionDetailsFragment
import orders.awaitUntil
import androidx.compose.ui.state.ToggleableState
import com.google.android.material.datepicker.MaterialDatePicker
import app.scheduling.AppSchedulers
import app.scheduling.SchedulerProvider
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import transfers.StandInServerTest
import login.resetComposeMainDispatcher
import orders.awaitLaidOut
import profile.click
import com.solvevia.banking.accounts.screens.accountsoverview.AccountsOverviewFragment
import com.solvevia.banking.accounts.screens.product.AccountTransactionsFragment

/* What the dispute tests share: the stand-in's chargeback service, a card payment of its data, an
 * attached file, the wait for the claim that the waiting screen sends, the dispute of a giro payment
 * started from the splash, and taps on the dispute's Compose screens. */

fun euro(value: String) = Amount(BigDecimal(value), CurrencyCode.EUR)

fun chargebackApi(port: Int): ChargebackServiceProvider =
    ChargebackApiFactory.createChargebackApi(ChargebackApiConfig("http://localhost:$port/cards/chargebacks/"), testHttpServices())

/** A debit card payment of 49.90 EUR to an online shop, as the stand-in's data holds it. */
fun cardPayment(id: String, authorized: String, booked: String) = ChargebackTransactionData.ForDebitCard(
    userId = Id("anon-7f3a"),
    cardId = Id("card-debit-1"),
    accountId = null,
    iban = Iban("DE02120300000000202051"),
    transactionAuthorizationDate = LocalDate.parse(authorized),
    transactionBookedAmount = euro("-49.90"),
    transactionMerchantAmount = euro("-49.90"),
    transactionBookingDate = LocalDate.parse(booked),
    transactionDescription = "Online shop",
    isCashTransaction = false,
    amount = euro("-49.90"),
    description = "Online shop",
    transactionEndToEndId = Id(id),
    transactionId = Id(id),
)

fun attachedPdf(name: String): FileMetadata {
    val file = File.createTempFile(name, ".pdf").apply { writeText("%PDF $name") }
    return FileMetadata(file.length(), "$name.pdf", "1 KB", file)
}

/** Waits for the claim's answer, which arrives on the HTTP client's thread. */
internal fun ChargebackWaitingViewModel.awaitAnswer(): WaitingState {
    val end = System.currentTimeMillis() + 10_000
    while (state.value == WaitingState.InitialState && System.currentTimeMillis() < end) Thread.sleep(20)
    return state.value
}

/** The one claim the stand-in server holds. */
fun BankServer.singleClaim(): JsonObject =
    store.getAsJsonObject("chargebacks").entrySet().single().value.asJsonObject

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** The screen on top of the graph. */
val NavHostFragment.screen: Fragment get() = childFragmentManager.primaryNavigationFragment!!

/** The flow view model that the graph's screens share. */
internal val NavHostFragment.flow: ChargebackFlowViewModel get() = (screen as DatePickerFragment).viewModel

/** The nodes of [fragment]'s Compose screen that [test] picks, in the screen's order. */
fun Fragment.nodes(test: (SemanticsNode) -> Boolean): List<SemanticsNode> {
    val root = ((requireView() as ComposeView).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
    fun walk(node: SemanticsNode): List<SemanticsNode> = (if (test(node)) listOf(node) else emptyList()) + node.children.flatMap(::walk)
    return walk(root)
}

/** Taps the node tagged [tag] (or the first clickable node in it) and lets the main looper run. */
fun Fragment.tap(tag: String) {
    val tagged = nodes { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.firstOrNull() ?: error("No node tagged $tag")
    fun clickable(node: SemanticsNode): SemanticsNode? =
        if (SemanticsActions.OnClick in node.config) node else node.children.firstNotNullOfOrNull(::clickable)
    (clickable(tagged) ?: error("Nothing to tap at $tag")).config[SemanticsActions.OnClick].action!!()
    idleMain()
}

fun Fragment.textNodes(text: String) =
    nodes { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }

fun Fragment.shows(text: String) = textNodes(text).isNotEmpty()

/** Taps the first node around the text [text] that can be tapped. */
fun Fragment.tapText(text: String) {
    val node = textNodes(text).firstOrNull() ?: error("No text $text")
    generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
    idleMain()
}

/** Types [text] into the field tagged [tag] (or the first text field in it). */
fun Fragment.type(tag: String, text: String) {
    val tagged = nodes { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.firstOrNull() ?: error("No node tagged $tag")
    fun field(node: SemanticsNode): SemanticsNode? =
        if (SemanticsActions.SetText in node.config) node else node.children.firstNotNullOfOrNull(::field)
    (field(tagged) ?: error("No text field at $tag")).config[SemanticsActions.SetText].action!!(AnnotatedString(text))
    idleMain()
}

/**
 * Types [text] into the field tagged [tag] once the screen shows it, then waits until a field shows it (its digits,
 * however grouped): a screen's buttons act on what its last frame shows.
 */
fun Fragment.enter(tag: String, text: String) {
    awaitLaidOut { runCatching { type(tag, text) }.isSuccess }
    val digits = text.filter(Char::isDigit)
    fun shows(value: String) = value == text || digits.isNotEmpty() && value.filter(Char::isDigit).startsWith(digits)
    awaitLaidOut { nodes { it.config.getOrNull(SemanticsProperties.EditableText)?.text?.let(::shows) == true }.isNotEmpty() }
}

/** Lets the main looper run until [done] holds, while answers of the stand-in arrive on other threads. */
fun awaitOnMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        idleMain()
        if (done()) return
        Thread.sleep(20)
    }
    error("Timed out")
}

/**
 * A dispute as the customer starts it: signed in on this device, the home host that the splash opens,
 * with the schedulers the app binds; the giro account tapped in the home tab, its payment of [amount]
 * in the account's transactions, and the dispute in the payment's details. Returns the home host on
 * the dispute's reasons.
 */
abstract class DisputeFromTheDetails : StandInServerTest() {
    protected fun disputeOf(amount: String): NavHostFragment {
        resetComposeMainDispatcher()
        signedInSession()
        // A user without open consent requests: the home host would show those first.
        server.store.getAsJsonObject("consentRequests").entrySet().forEach { it.value.asJsonObject.addProperty("status", "confirmed") }
        loadKoinModules(module { single<SchedulerProvider> { AppSchedulers() } })
        val host = homeStartedBySplash().second
        host.tapOn<AccountsOverviewFragment> { requireView().click("Alltag") }
        host.tapOn<AccountTransactionsFragment> { requireView().click(amount) }
        host.tapOn<TransactionDetailsFragment> { tap("TransactionDetails_actionItem_listItem") }
        awaitUntil { host.destination == R.id.charge_back_reason_fragment }
        return host
    }
}

/** Waits until the host shows a [T] on which [tap] takes. */
private inline fun <reified T : Fragment> NavHostFragment.tapOn(crossinline tap: Fragment.() -> Unit) {
    awaitUntil { (childFragmentManager.primaryNavigationFragment as? T)?.view != null }
    val shown = screen
    shown.awaitLaidOut { runCatching { shown.tap() }.isSuccess }
}

/** The destination that the host shows. */
val NavHostFragment.destination: Int? get() = navController.currentDestination?.id

/** The giro account's card payment (tx-1005) and cash withdrawal (tx-1006), as its transactions show them. */
internal const val CARD_PAYMENT = "\u2212€49.90"
internal const val CASH_WITHDRAWAL = "\u2212€200.00"

internal const val SEND = "ChargebackSummaryScreen_button_send"

/** From the summary: its Send, the legal texts confirmed and the claim sent; waits for the success screen. */
fun NavHostFragment.sendTheClaim() {
    screen.tap(SEND)
    confirmAndSend()
    awaitUntil { destination == R.id.chargeback_success_fragment }
}

/** On the legal screen: confirms the legal texts not yet confirmed and sends the claim. */
fun NavHostFragment.confirmAndSend() {
    screen.nodes { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.Off }
        .forEach { it.config[SemanticsActions.OnClick].action!!() }
    idleMain()
    screen.tap("ChargebackLegalScreen_button_continue")
}

/** Taps the date field [tag] and takes the day that its date picker opens on (today, for an empty field). */
fun Fragment.pickToday(tag: String) {
    tap(tag)
    awaitUntil { (childFragmentManager.findFragmentByTag("chargebackDatePicker") as? MaterialDatePicker<*>)?.dialog?.isShowing == true }
    val picker = (childFragmentManager.findFragmentByTag("chargebackDatePicker") as MaterialDatePicker<*>).requireDialog()
    picker.requireViewById<View>(picker.context.resources.getIdentifier("confirm_button", "id", picker.context.packageName)).performClick()
    idleMain()
}
