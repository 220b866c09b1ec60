/*
 * Requests one page of account transactions from the account service and returns it without
 * caching. The page is chosen with the pageBefore or pageAfter cursors and can be narrowed by date
 * range, cyroVia and search query.
 */
package app.banking.cache

import app.account.AccountServiceProvider
import com.solvevia.banking.api.account.model.Transaction
import com.solvevia.banking.api.account.model.TransactionCyroVia
import com.solvevia.banking.api.core.model.PagedList
import com.solvevia.banking.api.core.model.common.Id
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate

class PagedTransactionFetcher(private val accountApi: AccountServiceProvider) {

    companion object

    /**
     * pageSize defaults to 50. cyroVia has no default, so every caller must pass it, even as
     * null.
     */
    fun fetchTransactions(
        accountId: Id,
        pageSize: Int = 50,
        pageBefore: String? = null,
        pageAfter: String? = null,
        startDate: LocalDate? = null,
        endDate: LocalDate? = null,
        cyroVia: TransactionCyroVia?,
        searchQuery: String? = null
    ): Single<PagedList<Transaction>> {
        // Arguments are passed by position, so their order must match getTransactions; swapping
        // pageBefore and pageAfter would still compile because both are String?.
        return accountApi.accountService.getTransactions(
            accountId,
            pageSize,
            pageBefore,
            pageAfter,
            startDate,
            endDate,
            cyroVia,
            searchQuery
        )
    }

}
