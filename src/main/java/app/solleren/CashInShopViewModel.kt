/*
 * Holds the cash-in-shop barcode state as a StateFlow and exposes errors as LiveData. A
 * BehaviorSubject of expiry times drives the Rx chain built in init. Each distinct expiry becomes
 * either a repository query or the fallback state, and updateState applies the result or reports
 * the failure. checkBarcodeExpiration reads a stored expiry in epoch seconds from preferences. If
 * that time is in the future it pushes it into the subject; if not, it deletes the stored key.
 */
package app.solleren

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import app.banking.support.asLiveData
import app.banking.support.formatCurrency
import app.banking.support.isInFuture
import app.base.DisposableViewModel
import app.deposit.Deposit as CashDeposit
import app.log.TrackingDispatcher
import app.navigation.BarcodeState
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import broker.storage.PreferenceKey
import broker.storage.PreferenceStorage
import solleren.CashDepositRepository
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Id
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import number.format.ValueContext

class CashInShopViewModel(
    private val productId: Id,
    private val cashDepositRepository: CashDepositRepository,
    schedulerProvider: SchedulerProvider,
    private val userPreferenceStore: PreferenceStorage
) : DisposableViewModel() {

    /**
     * Starts as Loading and is set to Loading again on subscribe. After that, only updateState
     * replaces it.
     */
    private val mutableDepositStates = MutableStateFlow<BarcodeState>(BarcodeState.Loading)

    val depositStates: StateFlow<BarcodeState> = mutableDepositStates.asStateFlow()

    /**
     * Only reportError posts here, so both tracked failures and repository failures reach
     * observers of errors.
     */
    private val errorSubject = SingleLiveEvent<Throwable>()

    val errors: LiveData<Throwable> = errorSubject.asLiveData()

    // Starts in the past so that the first emission resolves to the fallback state.
    private val expirationSubject: BehaviorSubject<ZonedDateTime> =
        BehaviorSubject.createDefault(ZonedDateTime.now().minusDays(1L))

    init {
        // distinctUntilChanged stops a repeated identical expiry from fetching twice. switchMap
        // drops an in-flight fetch when a newer expiry arrives, so only the latest expiry's result
        // reaches updateState. Repository errors arrive as Result.failure, so the error callback
        // only sees errors that escape that conversion.
        val disposableSubscribe = expirationSubject
            .subscribeOn(schedulerProvider.ioScheduler)
            .distinctUntilChanged()
            .switchMap(::fetchExpirationState)
            .doOnSubscribe { mutableDepositStates.update { BarcodeState.Loading } }
            .subscribe({ updateState(it) }, ::reportError)
        addDisposable(disposableSubscribe)
    }

    /**
     * Only a future expiry queries the repository. A past one yields the fallback without any
     * request. A deposit that is not a CashDeposit, or that has no expiresAt, also falls
     * back.
     */
    private fun fetchExpirationState(expirationTime: ZonedDateTime): Observable<Result<BarcodeState>> {
        // A past expiry, including the default one from the day before, returns the fallback at
        // once without touching the repository.
        if (expirationTime.isInFuture()) {
            // Placing onErrorReturn after map also turns errors thrown while mapping into
            // Result.failure.
            return cashDepositRepository.getCashInShopStatus()
                .map { deposit ->
                    Result.success<BarcodeState>(
                        (deposit as? CashDeposit)?.let { mapDeposit(it) } ?: createFallbackState()
                    )
                }
                .onErrorReturn { throwable -> Result.failure(throwable) }
                .toObservable()
        }
        return Observable.just(Result.success<BarcodeState>(createFallbackState()))
    }

    /**
     * Returns null when expiresAt is missing, and the elvis in fetchExpirationState then
     * substitutes the fallback.
     */
    private fun mapDeposit(deposit: CashDeposit): BarcodeState.BarcodeExisting? {
        val expiresAt = deposit.expiresAt
        if (expiresAt != null) {
            return BarcodeState.BarcodeExisting(expiresAt, deposit.accountId)
        }
        return null
    }

    /**
     * The fallback pairs a fixed amount, formatted as EUR in the deposit context, with the
     * productId given to the constructor.
     */
    private fun createFallbackState(): BarcodeState.NoBarcode {
        return BarcodeState.NoBarcode(
            BigDecimal("999.99").formatCurrency(CurrencyCode.EUR, ValueContext.DEPOSIT),
            productId
        )
    }

    /**
     * Tracks the error with a null first argument before posting it, so tracking happens even if
     * nobody observes errors.
     */
    private fun reportError(throwable: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, throwable))
        errorSubject.post(throwable)
    }

    /**
     * A failure both reports the throwable and switches to the fallback, so the screen does not
     * stay on Loading after a repository error.
     */
    private fun updateState(result: Result<BarcodeState>) {
        if (result.isSuccess) {
            val depositState = result.getOrNull()
            if (depositState != null) {
                mutableDepositStates.update { depositState }
            }
        } else {
            result.exceptionOrNull()?.let { reportError(it) }
            mutableDepositStates.update { createFallbackState() }
        }
    }

    /**
     * Example: a stored value one hour ahead is pushed to the subject. A stored value in the past
     * deletes the key and leaves the current state as it is. With no stored value, nothing
     * happens.
     */
    fun checkBarcodeExpiration() {
        val preferenceKey = PreferenceKey.BARCODE_EXPIRATION
        val barcodeExpiry = userPreferenceStore.getTypedNow(preferenceKey.key, Long::class.java)
        if (barcodeExpiry != null) {
            // The epoch seconds are read with the offset of the current moment, not the offset in
            // force at the stored instant.
            val zonedDateTime = LocalDateTime.ofEpochSecond(barcodeExpiry, 0, ZonedDateTime.now().offset)
                .atZone(ZonedDateTime.now().zone)
            if (zonedDateTime.isInFuture()) {
                openBarcodeExpiry(zonedDateTime)
                return
            }
            userPreferenceStore.remove(preferenceKey.key)
        }
    }

    @VisibleForTesting
    fun openBarcodeExpiry(dateTime: ZonedDateTime) {
        expirationSubject.onNext(dateTime)
    }
}
