/*
 * Builds the analytics state for a whole account by combining the selected donut piece index with
 * the account's portfolio stream. Each portfolio is first validated so that its group percentages
 * add up to about 100. It is then mapped by PerformanceViewItemMapper.buildItems and published
 * through a StateFlow that starts as Loading. A failed check throws inside doOnNext, which ends
 * the chain and sets LoadingError. After that, neither new portfolios nor selections update the
 * state.
 */
package app.portfolio

import dorberio.PortfolioAnalyticsItem
import dorberio.PortfolioAnalyticsState
import app.base.DisposableViewModel
import app.broker.orders.PositionProvider
import app.log.TrackingDispatcher
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.broker.model.legacybroker.Portfolio
import com.solvevia.banking.api.core.model.common.Id
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.subjects.PublishSubject
import java.math.BigDecimal
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PortfolioViewModel(
    private val accountId: Id,
    private val portfolioUseCase: PositionProvider,
    private val viewItemMapper: PerformanceViewItemMapper,
    schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    private val _stateObservable = MutableStateFlow<PortfolioAnalyticsState>(PortfolioAnalyticsState.Loading)

    val stateObservable: StateFlow<PortfolioAnalyticsState> = _stateObservable.asStateFlow()

    /**
     * Selections are wrapped in Result because RxJava 3 rejects null items; null means no piece is
     * selected.
     */
    private val selectedDonutPieceIndexRelay = PublishSubject.create<Result<Int?>>()

    init {
        val viewItem =
            Observable.combineLatest(
                selectedDonutPieceIndexRelay.startWithItem(Result.success(null)),
                portfolioUseCase.getPortfolio(accountId).doOnNext { portfolio ->
                    validatePercentages(portfolio)
                },
                BiFunction<Result<Int?>, Portfolio, List<PortfolioAnalyticsItem>> { selectedIndex, portfolio ->
                    viewItemMapper.buildItems(portfolio.performanceGroups, selectedIndex.getOrNull())
                },
            )
        addDisposable(
            viewItem
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe({ viewItems ->
                    emitItems(viewItems)
                }, { throwable ->
                    emitError(throwable)
                }),
        )
    }

    /**
     * An empty portfolio skips the check and goes on to the mapper's empty layout.
     */
    private fun validatePercentages(portfolio: Portfolio) {
        if (portfolio.performanceGroups.isEmpty()) {
            return
        }
        // the relative values of all groups must add up to about 100 percent
        val totalPercentage = portfolio.performanceGroups.fold(BigDecimal.valueOf(0)) { acc, portfolioPerformanceGroup -> acc.add(portfolioPerformanceGroup.relativeValue.value) }
        // The tolerance is strictly under one point: 99.4 passes with a difference of 0.6, while
        // 98.9 throws an IllegalStateException with a difference of 1.1.
        check(abs(100f - totalPercentage.toFloat()) < 1f)
    }

    private fun emitError(throwable: Throwable) {
        TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, throwable))
        _stateObservable.update { PortfolioAnalyticsState.LoadingError(throwable) }
    }

    private fun emitItems(viewItems: List<PortfolioAnalyticsItem>) {
        _stateObservable.update { PortfolioAnalyticsState.Success(viewItems) }
    }

    /**
     * Null clears the selection; an index outside the donut pieces is also shown as no selection
     * by the mapper.
     */
    fun selectIndex(index: Int?) {
        selectedDonutPieceIndexRelay.onNext(Result.success(index))
    }
}
