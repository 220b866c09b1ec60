package app.accounts

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.account.AccountService
import app.account.AccountServiceProvider
import app.accounts.overview2.OverviewItem
import app.loans.LoansApi
import app.loans.repository.LoansRepository
import app.text3.resolveString
import auth.SessionManager
import broker.texts
import cards.all
import chargeback.nodes
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.solvevia.banking.R
import com.solvevia.banking.accounts.screens.accountdetails.AccountDetailsFragment
import com.solvevia.banking.accounts.screens.accountsoverview.AccountsOverviewFragment
import com.solvevia.banking.accounts.screens.valvirix.ValviRixFragment
import com.solvevia.banking.transfers.presentation.type.TransferTypeFragment
import com.solvevia.banking.accounts.screens.transaction.TransactionDetailsFragment
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.scope.Scope
import orders.awaitLaidOut
import orders.awaitUntil
import orders.screen
import orders.sessionProducts
import profile.click
import org.robolectric.RuntimeEnvironment
import stubs.server.appBankServer
import transfers.shownTransferFlow

/**
 * What the accounts tests share: the stand-in server on the app's base URL, the account and loan
 * services of the app's Koin modules, and the user session as those modules build it (with the
 * test's schedulers of orders.sessionProducts).
 */
internal class StandInSession {
    // Koin stops here too when the server can't start, as no @After runs then.
    val server = runCatching { appBankServer() }.onFailure { stopKoin() }.getOrThrow()

    val koin: Koin get() = GlobalContext.get()
    val accounts: AccountService get() = koin.get<AccountServiceProvider>().accountService
    val loans: LoansRepository get() = koin.get<LoansApi>().getLoanService()
    val scope: Scope by lazy {
        loadKoinModules(sessionProducts)
        koin.get<SessionManager>().startSession("anna.berger")
    }

    fun stop() {
        stopKoin()
        server.stop()
    }
}

/**
 * Taps the product [id] in the home tab's overview that this host shows, the list scrolled to it; returns
 * the screen that the tap opens, once it shows.
 */
internal fun NavHostFragment.openFromOverview(id: String): Fragment {
    awaitUntil { screen is AccountsOverviewFragment }
    val overview = screen as AccountsOverviewFragment
    fun item() = overview.viewModel.state.value.accountItems.filterIsInstance<OverviewItem.AccountListItem>().firstOrNull { it.accountId.value == id }
    fun list() = overview.nodes { SemanticsActions.ScrollToIndex in it.config }.firstOrNull()
    // The list holds the row once the products have loaded, not while it shows their placeholders.
    fun index() = item()?.let { item -> list()?.config?.getOrNull(SemanticsProperties.IndexForKey)?.invoke(item.itemId) } ?: -1
    overview.awaitLaidOut { index() >= 0 }
    val name = item()!!.accountName.resolveString(overview.resources)
    list()!!.config[SemanticsActions.ScrollToIndex].action!!(index())
    overview.awaitLaidOut { name in overview.texts() }
    overview.requireView().click(name)
    awaitUntil { screen !== overview && screen.view != null }
    return screen
}

/** Taps the product [id] in the home tab's overview, then the button of its transactions' head that shows [label]. */
internal fun NavHostFragment.tapInAccount(id: String, label: Int) {
    val list = openFromOverview(id)
    list.awaitLaidOut { runCatching { list.requireView().click(list.getString(label)) }.isSuccess }
}

/** The "more" sheet of the account [id], tapped in its transactions' head. */
internal fun NavHostFragment.openMoreSheet(id: String): ValviRixFragment {
    tapInAccount(id, R.string.account_info_more)
    return shownMoreSheet()
}

/** The giro account's "more" sheet, tapped with the "More" of its row in the home tab's overview (the one row with one). */
internal fun NavHostFragment.openMoreSheetFromOverview(): ValviRixFragment {
    awaitUntil { screen is AccountsOverviewFragment && screen.view != null }
    val overview = screen
    val more = overview.getString(R.string.cl_vs_overview_business_banking_button_more)
    overview.awaitLaidOut { runCatching { overview.requireView().click(more) }.isSuccess }
    return shownMoreSheet()
}

private fun NavHostFragment.shownMoreSheet(): ValviRixFragment {
    awaitUntil { childFragmentManager.fragments.any { it is ValviRixFragment && it.view != null } }
    return childFragmentManager.fragments.filterIsInstance<ValviRixFragment>().single()
}

/** The details of the account [id], tapped in its "more" sheet. */
internal fun NavHostFragment.openAccountDetails(id: String): AccountDetailsFragment {
    val sheet = openMoreSheet(id)
    awaitUntil { runCatching { sheet.requireView().click(sheet.getString(R.string.valvirix_details)) }.isSuccess }
    awaitUntil { (screen as? AccountDetailsFragment)?.view != null }
    return screen as AccountDetailsFragment
}

/** The transfer flow of the account [id], tapped in its transactions' head: the flow's host, on its type screen. */
internal fun NavHostFragment.openTransfer(id: String): NavHostFragment {
    // The Android host starts ML Kit through its init provider at the app's start; Robolectric starts a provider only on first use.
    MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
    tapInAccount(id, R.string.account_info_transfer)
    val flow = shownTransferFlow()
    awaitUntil { flow.screen is TransferTypeFragment }
    return flow
}

/** Taps the giro account in the home tab's overview, then its transaction whose row shows [payee]; returns the transaction's details. */
internal fun NavHostFragment.openGiroTransaction(payee: String): TransactionDetailsFragment {
    val list = openFromOverview("acc-giro-1")
    // The list scrolls down a row a turn, as far as its rows have loaded, until it shows the row.
    var top = 0
    fun scroll() = list.nodes { SemanticsActions.ScrollToIndex in it.config }.firstOrNull()
        ?.let { node -> runCatching { node.config[SemanticsActions.ScrollToIndex].action!!(top + 1) }.getOrDefault(false) }?.also { if (it) top++ }
    list.awaitLaidOut { (payee in list.texts()).also { if (!it) scroll() } }
    list.requireView().click(payee)
    awaitUntil { (screen as? TransactionDetailsFragment)?.view != null }
    return screen as TransactionDetailsFragment
}

/** Taps the search of the top bar of an account's transactions (an icon: the one button without a text or a description), which shows the filters and the export. */
internal fun Fragment.tapSearch() {
    fun search() = nodes { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Role) == Role.Button }
        .firstOrNull { button -> button.all().none { SemanticsProperties.Text in it.config || SemanticsProperties.ContentDescription in it.config } }
    awaitLaidOut { search() != null }
    search()!!.config[SemanticsActions.OnClick].action!!()
}
