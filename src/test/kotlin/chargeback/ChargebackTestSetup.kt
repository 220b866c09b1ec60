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
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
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
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import stubs.server.BankServer
import stubs.server.testHttpServices
import app.account.AccountServiceProvider
import app.accounts.openGiroTransaction
import com.solvevia.banking.accounts.screens.transaction.TransactionDetailsFragment
import com.solvevia.banking.chargeback.presentation.reason.ChargebackReasonFragment
import orders.awaitUntil
import orders.sessionProducts
import org.koin.core.qualifier.named
import transfers.sessionKoin
import transfers.startedHomeGraphHost

/* What the dispute tests share: the stand-in's chargeback service, a card payment of its data, an
 * attached file, the wait for the claim that the waiting screen sends, and the app's chargeback
 * graph with taps on its Compose screens. */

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

/**
 * The app's chargeback graph in an activity, opened with [payment] as the dispute screens get it; in a
 * coordinator layout, as in the app's hosts, where the screens' messages show.
 */
fun openChargebackGraph(payment: ChargebackTransactionData.ForDebitCard): NavHostFragment {
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    val root = CoordinatorLayout(activity).apply { id = View.generateViewId() }
    activity.setContentView(root)
    val host = NavHostFragment.create(R.navigation.chargeback_navigation, bundleOf("transactionData" to payment))
    activity.supportFragmentManager.commitNow { add(root.id, host) }
    idleMain()
    return host
}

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

/** The details of the giro account's payment [id], as the stand-in seeds it, on the home graph of a session; its dispute tapped. */
fun disputeOfGiroPayment(server: BankServer, id: String): NavHostFragment {
    val koin = sessionKoin(server, sessionProducts)
    val session = koin.getScopeOrNull("USER_SESSION") ?: koin.createScope("USER_SESSION", named("USER_SESSION"))
    val host = startedHomeGraphHost()
    host.openGiroTransaction(session, koin.get<AccountServiceProvider>().accountService, id)
    awaitUntil { host.screen is TransactionDetailsFragment }
    val details = host.screen as TransactionDetailsFragment
    awaitUntil { details.nodes { it.config.getOrNull(SemanticsProperties.TestTag) == DISPUTE }.isNotEmpty() }
    details.tap(DISPUTE)
    awaitUntil { host.screen is ChargebackReasonFragment }
    return host
}

private const val DISPUTE = "TransactionDetails_actionItem_listItem"
