/*
 * Builds the donut chart state for one asset class of one account. The selected piece index and
 * the positions in that class are combined, turned into items by DonutChartMapper, and published
 * through a StateFlow that starts as Loading. A new positions list or a new selection re-runs the
 * mapping with the latest value of the other stream. An error ends the Rx chain, so after
 * LoadingError is set, later selections do not change the state.
 */
package app.portfolio

import dorberio.PortfolioAnalyticsItem
import dorberio.PortfolioAnalyticsState
import app.base.DisposableViewModel
import app.broker.orders.PositionProvider
import app.log.TrackingDispatcher
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.broker.model.legacybroker.Position
import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.core.model.common.Id
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AssetClassViewModel(
    private val assetClass: AssetClass,
    private val accountId: Id,
    private val portfolioUseCase: PositionProvider,
    private val viewItemMapper: DonutChartMapper,
    schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    private val _stateObservable = MutableStateFlow<PortfolioAnalyticsState>(PortfolioAnalyticsState.Loading)

    val stateObservable: StateFlow<PortfolioAnalyticsState> = _stateObservable.asStateFlow()

    /**
     * Selections are wrapped in Result because RxJava 3 does not allow null items; null means no
     * piece is selected.
     */
    private val selectedDonutPieceIndexRelay = PublishSubject.create<Result<Int?>>()

    init {
        // startWithItem seeds the selection with null so combineLatest can emit as soon as the
        // first positions list arrives.
        val viewItem = Observable.combineLatest(
            selectedDonutPieceIndexRelay.startWithItem(Result.success(null)),
            portfolioUseCase.getPositionsByAssetClass(accountId, assetClass),
            BiFunction<Result<Int?>, List<Position>, List<PortfolioAnalyticsItem>> { selectedIndex, positions ->
                viewItemMapper.buildDonutItems(assetClass, positions, selectedIndex.getOrNull())
            },
        )

        // The chain is subscribed on the io scheduler, so emitItems and emitError may run off the
        // main thread; MutableStateFlow.update is thread-safe.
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

    private fun emitError(throwable: Throwable) {
        TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, throwable))
        _stateObservable.update { PortfolioAnalyticsState.LoadingError(throwable) }
    }

    private fun emitItems(viewItems: List<PortfolioAnalyticsItem>) {
        _stateObservable.update { PortfolioAnalyticsState.Success(viewItems) }
    }

    fun selectIndex(index: Int?) {
        selectedDonutPieceIndexRelay.onNext(Result.success(index))
    }
}
