/*
 * Loads one product's balance once, when the view model is created, and exposes it as a read-only
 * StateFlow that starts as an empty list. The load runs on the IO scheduler. A success replaces
 * the list with a header and three detail rows. A failure is only sent to the tracking dispatcher,
 * so the list stays empty. The subscription is passed to addDisposable so the base class can
 * dispose of it.
 */
package app.accounts.balancedetails

import app.accounts.GetProductBalanceUseCase
import app.banking.support.formatEuro
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.scheduling.SchedulerProvider
import com.solvevia.banking.accounts.screens.model.BalanceDTO
import com.solvevia.banking.accounts.domain.model.BalanceDetail
import com.solvevia.banking.accounts.domain.model.BalanceHeader
import com.solvevia.banking.accounts.domain.model.BalanceListItem
import com.solvevia.banking.api.core.model.common.Id
import kotlinx.coroutines.flow.MutableStateFlow as B_2
import kotlinx.coroutines.flow.StateFlow as P_2
import kotlinx.coroutines.flow.MutableStateFlow
import ui.listitem.GroupPosition

class BalanceDetailsViewModel(
    private val productId: Id,
    getBalanceDetailsUseCase: GetProductBalanceUseCase,
    schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    private val mutableBalances: B_2<List<BalanceListItem>> = MutableStateFlow(emptyList())
    val balances: P_2<List<BalanceListItem>> = mutableBalances

    /**
     * There is no observeOn, so the success callback runs on an IO scheduler thread. Setting a
     * MutableStateFlow value from any thread is allowed.
     */
    init {
        getBalanceDetailsUseCase.getBalance(productId)
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(
                this::onBalanceLoaded,
                { TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, it)) }
            )
            .let(::addDisposable)
    }

    /**
     * Builds the rows in display order. The balance is always formatted. Pending and near-time
     * amounts may be null, and then they fall back to emptyAmount. The first and last detail rows
     * get FIRST and LAST group positions to bound the group.
     */
    private fun onBalanceLoaded(balance: BalanceDTO) {
        mutableBalances.value = listOf(
            BalanceHeader(resources.ResourceIds.balanceDetailsTitle),
            BalanceDetail(
                resources.ResourceIds.balanceLabel,
                balance.balance.formatEuro(),
                GroupPosition.FIRST
            ),
            BalanceDetail(
                resources.ResourceIds.pendingLabel,
                balance.pending?.formatEuro() ?: emptyAmount
            ),
            BalanceDetail(
                resources.ResourceIds.nearTimeBalanceLabel,
                balance.nearTimeBalance?.formatEuro() ?: emptyAmount,
                GroupPosition.LAST
            )
        )
    }

    companion object {

        // Shown when an optional amount is missing
        private var emptyAmount = ""
    }
}
