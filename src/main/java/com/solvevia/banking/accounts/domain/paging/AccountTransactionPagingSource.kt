/*
 * Loads an account's transactions page by page for the Paging library, fetching each page on the
 * IO scheduler and mapping it into list items. The filters (date range, cyroVia, search query) are
 * fixed when the source is built, so changing them needs a new instance. Pages are chained by the
 * String cursors the fetcher returns.
 */
package com.solvevia.banking.accounts.domain.paging

import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.account.model.TransactionCyroVia
import com.solvevia.banking.base.data.model.AccountTransactionListItem
import com.solvevia.banking.base.model.Product
import java.time.LocalDate
import androidx.paging.PagingSource as W_2
import androidx.paging.PagingState as Y_2
import androidx.paging.rxjava3.RxPagingSource as c_2
import app.codes.TransactionListMapper
import app.banking.cache.PagedTransactionFetcher
import app.scheduling.SchedulerProvider

class AccountTransactionPagingSource(
  private val accountTransactionsRepository: PagedTransactionFetcher,
  private val transactionListItemMapper: TransactionListMapper,
  private val product: Product,
  private val startDate: LocalDate? = null,
  private val endDate: LocalDate? = null,
  private val cyroVia: TransactionCyroVia? = null,
  private val searchQuery: String? = null,
  private val schedulerProvider: SchedulerProvider,
) : c_2<String, AccountTransactionListItem>() {

  // No refresh key: a refresh starts again from the first page.
  override fun getRefreshKey(state: Y_2<String, AccountTransactionListItem>): String? = null

  /**
   * The first load has a null key, so pageAfter is null; later loads pass the prev or next cursor
   * of an earlier page. Page size is always 50, whatever params.loadSize asks for, and a null next
   * cursor ends the list. Failures become LoadResult.Error instead of an error signal, so Paging
   * can show an error state.
   */
  override fun loadSingle(params: W_2.LoadParams<String>): I_2<W_2.LoadResult<String, AccountTransactionListItem>> =
    accountTransactionsRepository.fetchTransactions(
      accountId = product.id,
      pageSize = 50,
      pageAfter = params.key,
      startDate = startDate,
      endDate = endDate,
      cyroVia = cyroVia,
      searchQuery = searchQuery,
    ).map<W_2.LoadResult<String, AccountTransactionListItem>> { pagedTransactions ->
      W_2.LoadResult.Page(
        transactionListItemMapper.toAccountListItems(product, pagedTransactions.items),
        pagedTransactions.prev,
        pagedTransactions.next
      )
    }.onErrorReturn { W_2.LoadResult.Error(it) }
      .subscribeOn(schedulerProvider.ioScheduler)
}
