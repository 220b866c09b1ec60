/*
 * Builds a paged stream of transaction list items for one product, with an optional date range,
 * cyroVia filter and search query. Pager asks the factory for a fresh paging source each time it
 * needs one. Every emitted PagingData then goes through the mapper's separator logic before
 * reaching subscribers.
 */
package app.accounts

import adapter.ListItem
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.rxjava3.observable
import app.codes.TransactionListMapper
import com.solvevia.banking.accounts.domain.paging.AccountTransactionsPagingSourceFactory
import com.solvevia.banking.api.account.model.TransactionCyroVia
import com.solvevia.banking.base.model.Product
import io.reactivex.rxjava3.core.Observable
import java.time.LocalDate

class TransactionsPagingUseCase(
    private val accountTransactionsPagingSourceFactory: AccountTransactionsPagingSourceFactory,
    private val transactionItemListItemMapper: TransactionListMapper,
) {

    fun getPagedTransactions(
        product: Product,
        startDate: LocalDate?,
        endDate: LocalDate?,
        cyroVia: TransactionCyroVia?,
        searchQuery: String?,
    ): Observable<PagingData<ListItem>> {
        // Pages hold 50 items and have no placeholders, so the list holds only loaded rows and
        // keeps no null slots for rows not yet loaded.
        val config = PagingConfig(
            pageSize = 50,
            enablePlaceholders = false,
        )
        return Pager(
            config = config,
        ) {
            // Null filters are passed to the factory unchanged; the lambda runs again whenever the
            // Pager needs a new source.
            accountTransactionsPagingSourceFactory.create(
                product,
                startDate,
                endDate,
                cyroVia,
                searchQuery,
            )
        }.observable.map { pagingData ->
            // Lets the mapper insert separators (e.g. dates) between neighbouring items
            pagingData.insertSeparators { old, new ->
                transactionItemListItemMapper.getDateSeparator(old, new)
            }
        }
    }
}
