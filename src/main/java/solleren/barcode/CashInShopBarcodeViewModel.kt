/*
 * Drives a cash-in-shop barcode screen by pairing a deposit with the account's product and turning
 * the pair into view state. The deposit comes from the constructor or from the repository, and the
 * product comes from a stream from the product store; each combined pair goes through
 * updateStateFromData, and failures go through emitErrorEvent. One-off outcomes (deleted, error,
 * find branch) go out through an event channel, not through state. The UI must call
 * createBarcodeBitmap with the barcode value on its own to get an image. refreshDeposit deletes
 * the current deposit, clears the stored expiration and signals closure.
 */
package solleren.barcode

import android.graphics.Bitmap
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.lifecycle.viewModelScope
import app.banking.support.maskCardNumber
import app.base.DisposableViewModel
import app.deposit.Deposit
import app.deposit.PendingDepositResult as Deposit2
import app.dispatch.DispatcherProvider
import app.log.TrackingDispatcher
import app.log.TrackingDispatcher.ErrorEvent
import app.product.ProductStore
import app.scheduling.SchedulerProvider
import barcode.BarcodeEvent
import barcode.BarcodeViewState
import broker.storage.PreferenceKey
import broker.storage.PreferenceStorage
import solleren.CashDepositRepository
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.uilibrary.compose.util.post
import com.google.zxing.BarcodeFormat
import compose.Keep2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.zxing.MultiFormatWriter as b_2

@Keep2
internal class CashInShopBarcodeViewModel(
    accountId: Identifier,
    deposit: Deposit? = null,
    private val cashDepositRepository: CashDepositRepository,
    private val userPreferenceStore: PreferenceStorage,
    getConfiguredProductsUseCase: ProductStore,
    private val dispatcherProvider: DispatcherProvider,
    private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {


    /**
     * Holds the last deposit accepted by updateStateFromData, starting with the constructor value,
     * which may be null; refreshDeposit reads its id.
     */
    private val depositState: MutableStateFlow<Deposit?> = MutableStateFlow(deposit)

    private val mutableViewState: MutableStateFlow<BarcodeViewState> = MutableStateFlow(BarcodeViewState.empty())

    val viewState = mutableViewState.asStateFlow()

    /**
     * Created with no capacity argument, so unbuffered; receiveAsFlow hands each event to only one
     * collector.
     */
    private val eventChannel: Channel<BarcodeEvent> = Channel()

    val eventFlow = eventChannel.receiveAsFlow()

    init {
        // A deposit passed in is used as is, with no repository call.
        val depositStatus = deposit?.let { Single.just(it) } ?: run {
            cashDepositRepository.getCashInShopStatus()
        }
        // combineLatest emits only after both sources have emitted. The deposit side emits once,
        // so each later product emission is paired with that same deposit. An error from either
        // source ends the subscription.
        addDisposable(
            Observable
                .combineLatest(
                    depositStatus
                        .doOnSuccess { scheduleBarcodeExpiration(it) }
                        .toObservable(),
                    getConfiguredProductsUseCase
                        .observeProduct(accountId),
                    DepositProductCombiner
                )
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(::updateStateFromData, ::emitErrorEvent)
        )
    }

    /**
     * Stores the expiry as epoch seconds only when the value is a Deposit whose expiresAt is not
     * null; otherwise nothing is written.
     */
    private fun scheduleBarcodeExpiration(deposit: Deposit2) {
        ((deposit as? Deposit)?.expiresAt)?.let { dateTime ->
            userPreferenceStore.putValue(
                PreferenceKey.BARCODE_EXPIRATION.key,
                dateTime.toEpochSecond()
            )
        }
    }

    private fun cancelBarcodeExpiration() {
        userPreferenceStore.remove(PreferenceKey.BARCODE_EXPIRATION.key)
    }

    /**
     * The stored expiration is cleared before Deleted is posted.
     */
    private fun emitCloseEvent() {
        cancelBarcodeExpiration()
        eventChannel.post(viewModelScope, BarcodeEvent.Deleted)
    }

    private fun emitErrorEvent(error: Throwable) {
        TrackingDispatcher.track(ErrorEvent(null, error))
        eventChannel.post(viewModelScope, BarcodeEvent.Error(error, true))
    }

    private fun updateStateFromData(data: Pair<Deposit2, Product>) {
        val (deposit, product) = data
        // A value of another type throws IllegalStateException here, which the Rx subscriber
        // passes on to emitErrorEvent.
        check(deposit is Deposit) { "wrong deposit state" }
        this.depositState.update { deposit }
        mutableViewState.update {
            BarcodeViewState.fromDeposit(
                deposit,
                product.name,
                " ${product.number.maskCardNumber()}"
            )
        }
    }

    fun toggleBarcodeVisibility() {
        mutableViewState.update {
            it.copy(isFullScreen = it.isFullScreen.not())
        }
    }

    fun createBarcodeBitmap(
        barcodeValue: String,
        barcodeWidth: Int,
        barcodeHeight: Int,
        @ColorInt color: Int = Color.BLACK,
        @ColorInt backgroundColor: Int = Color.WHITE
    ) {
        // For a blank value the state is left unchanged, including its loading flag.
        if (barcodeValue.isBlank()) return
        // Encoding failures are only tracked by the handler; no error event is posted and the
        // state keeps its old image.
        viewModelScope.launch(ExceptionHandler()) {
            withContext(dispatcherProvider.io) {
                val bitMatrix = b_2().encode(
                    barcodeValue,
                    BarcodeFormat.CODE_128,
                    barcodeWidth,
                    barcodeHeight
                )
                val pixels = IntArray(bitMatrix.width * bitMatrix.height)
                // x is declared outside the loops, so it has to be reset to 0 after each row.
                var x = 0
                var y = 0
                while (y < bitMatrix.height) {
                    // Pixels are row-major: with width 300, module (5, 2) lands at index 2*300+5 =
                    // 605.
                    val offset: Int = y * bitMatrix.width
                    while (x < bitMatrix.width) {
                        pixels[offset + x] = if (bitMatrix[x, y]) color else backgroundColor
                        x++
                    }
                    y++
                    x = 0
                }
                val bitmap = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.ARGB_8888)
                // The stride equals the width because the rows in pixels are packed with no
                // padding.
                bitmap.setPixels(pixels, 0, bitMatrix.width, 0, 0, bitMatrix.width, bitMatrix.height)
                // Runs on the io dispatcher; update on a MutableStateFlow applies the change
                // atomically.
                mutableViewState.update {
                    it.copy(barcodeImage = bitmap, isLoading = false)
                }
            }
        }
    }

    fun refreshDeposit() {
        // Does nothing until a deposit is known. On success the screen is closed through
        // emitCloseEvent; on failure an error event is posted.
        depositState.value?.depositId?.let { depositId ->
            addDisposable(
                cashDepositRepository.removeDeposit(depositId)
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .subscribe(::emitCloseEvent, ::emitErrorEvent)
            )
        }
    }

    fun emitRetryEvent() {
        // A retry is sent to the UI as a FindBranch event.
        eventChannel.post(viewModelScope, BarcodeEvent.FindBranch)
    }

    private class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * Only records the failure with TrackingDispatcher and does not rethrow it.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            TrackingDispatcher.track(ErrorEvent(null, exception))
        }
    }

    /**
     * Keeps both values as a Pair for the combineLatest in init.
     */
    private object DepositProductCombiner : BiFunction<Deposit2, Product, Pair<Deposit2, Product>> {
        override fun apply(deposit2: Deposit2, product: Product) = Pair(deposit2, product)
    }
}
