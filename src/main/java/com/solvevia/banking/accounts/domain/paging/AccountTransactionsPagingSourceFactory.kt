/*
 * Builds AccountTransactionPagingSource instances, holding the fetcher, mapper and scheduler
 * provider once so that callers pass only the product and filters.
 */
package com.solvevia.banking.accounts.domain.paging

import com.solvevia.banking.api.account.model.TransactionCyroVia
import com.solvevia.banking.base.model.Product
import java.time.LocalDate
import app.codes.TransactionListMapper
import app.banking.cache.PagedTransactionFetcher
import app.scheduling.SchedulerProvider

class AccountTransactionsPagingSourceFactory(
  private val accountTransactionsRepository: PagedTransactionFetcher,
  private val transactionListItemMapper: TransactionListMapper,
  private val schedulerProvider: SchedulerProvider,
) {
  /**
   * Returns a new source on each call, since Paging needs a new source after each invalidation and
   * filters are fixed per source. Omitted filters stay null and reach the fetch as null.
   */
  fun create(
    product: Product,
    startDate: LocalDate? = null,
    endDate: LocalDate? = null,
    cyroVia: TransactionCyroVia? = null,
    searchQuery: String? = null,
  ) = AccountTransactionPagingSource(
    accountTransactionsRepository = accountTransactionsRepository,
    transactionListItemMapper = transactionListItemMapper,
    product = product,
    startDate = startDate,
    endDate = endDate,
    cyroVia = cyroVia,
    searchQuery = searchQuery,
    schedulerProvider = schedulerProvider,
  )
}
