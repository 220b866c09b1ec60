/*
 * Fetches account transactions without paging cursors, passing the filters straight to the account
 * service; nothing is cached.
 */
package app.banking.cache

import app.account.AccountServiceProvider
import com.solvevia.banking.api.account.model.Transaction
import com.solvevia.banking.api.account.model.TransactionCyroVia
import com.solvevia.banking.api.core.model.PagedList
import com.solvevia.banking.api.core.model.common.Id
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate

class TransactionFetcher(private val accountApi: AccountServiceProvider) {

    fun fetchTransactions(
        accountId: Id,
        searchQuery: String? = null,
        pageSize: Int? = null,
        startDate: LocalDate? = null,
        endDate: LocalDate? = null,
        cyroVia: TransactionCyroVia? = null
    ): Single<PagedList<Transaction>> {
        // Only accountId and pageSize are passed by position and the rest by name, so the cursors
        // take getTransactions' defaults. A null pageSize stays null here instead of becoming 50
        // as in PagedTransactionFetcher.
        return accountApi.accountService.getTransactions(
            accountId,
            pageSize,
            startDate = startDate,
            endDate = endDate,
            cyroVia = cyroVia,
            searchQuery = searchQuery
        )
    }

}
