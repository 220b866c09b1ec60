package app.accounts

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.account.AccountService
import app.account.AccountServiceProvider
import app.loans.LoansApi
import app.loans.repository.LoansRepository
import app.products2.ProductListProvider
import auth.SessionManager
import com.solvevia.banking.R
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.Product
import java.util.concurrent.TimeUnit
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.scope.Scope
import org.robolectric.Shadows.shadowOf
import orders.sessionProducts
import stubs.server.appBankServer
import transfers.startedHomeGraphHost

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

    /** The home graph in a host on a started activity, with the session open. */
    fun homeGraphHost(): NavHostFragment {
        scope
        return startedHomeGraphHost().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * The home graph sent to the details of the giro account's rent transaction, as the transaction
     * list opens a row: the host, and the giro product that the details were given.
     */
    fun rentDetailsHost(): Pair<NavHostFragment, Product> {
        val host = homeGraphHost()
        return host to host.openGiroTransaction(scope, accounts, "tx-1002")
    }

    fun stop() {
        stopKoin()
        server.stop()
    }
}

/**
 * Sends the home graph of this host to the details of the giro account's transaction [id], as the
 * transaction list opens a row; returns the giro product that the details were given.
 */
internal fun NavHostFragment.openGiroTransaction(session: Scope, accounts: AccountService, id: String): Product {
    val giro = session.get<ProductListProvider>().getProducts()
        .map { products -> products.filter { it.id.value == "acc-giro-1" } }
        .filter { it.isNotEmpty() }
        .timeout(10, TimeUnit.SECONDS)
        .blockingFirst().single()
    val transaction = accounts.getTransactions(Id("acc-giro-1")).blockingGet().items.single { it.id.value == id }
    navController.navigate(R.id.TRANSACTION_DETAILS, bundleOf("product" to giro, "transaction" to transaction))
    return giro
}
