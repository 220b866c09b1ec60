/*
 * Runs a PDF preview screen, starting two subscriptions on creation: one to the document load and
 * one to the renderer's cached page map, with Rx results delivered on the main scheduler. Load
 * states feed a single viewState flow. While the load reports LoadingProgress, a coroutine counter
 * advances a timed progress value, and a successful load is published only after a short delay.
 * One-shot PdfEvents go out through a SingleLiveEvent. The save, share and text actions cast the
 * current state to LoadingSuccess, so they work only after loading succeeded.
 */
package pdfpreview

import android.content.res.Resources
import android.net.Uri
import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.base.DisposableViewModel
import res.CodeConstants
import app.dispatch.DispatcherProvider
import app.files.PdfFileWriter
import app.files2.Variant as SaveResult
import app.log.TrackingDispatcher
import menu.MenuItemType
import app.pdf2.PdfDocument as PdfDocument2
import app.pdf2.PdfEvent
import app.pdf2.PdfLoadState
import app.pdf2.PdfPage
import app.pdf2.PdfPageKey
import app.pdf3.PdfPageRenderer
import app.pdf3.PdfSource
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.text3.resolveString
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions")
public open class PdfPreviewViewModel(
    private val useCase: PdfSource,
    private val filesProvider: PdfFileWriter,
    private val loadPdfPagesUseCase: PdfPageRenderer,
    private val schedulerProvider: SchedulerProvider,
    private val dispatcherProvider: DispatcherProvider
) : DisposableViewModel() {

    /**
     * Starts as Loading and is replaced whole on each load state. The progress counter only edits
     * the progress field of a LoadingProgress value.
     */
    private val mutableViewState = MutableStateFlow<PdfLoadState>(PdfLoadState.Loading)

    /**
     * Menu entries to show. It stays empty until success and is protected so subclasses can set
     * their own entries.
     */
    protected val mutableMessages: MutableStateFlow<List<MenuItemType>> = MutableStateFlow(emptyList())

    private val mutablePageMap = MutableStateFlow<Map<PdfPageKey, PdfPage>>(emptyMap())

    /**
     * Set once by launchLoadingProgressCounter and never cleared, so the counter runs at most once
     * per instance, even after it is cancelled.
     */
    private var loadingProgressJob: Job? = null

    private val mutablePageCount = MutableStateFlow(CodeConstants.DEFAULT_PAGE_COUNT)

    private val mutableEvents = SingleLiveEvent<PdfEvent>()

    public val viewState: StateFlow<PdfLoadState> = mutableViewState.asStateFlow()

    public val pageMap: StateFlow<Map<PdfPageKey, PdfPage>> = mutablePageMap.asStateFlow()

    public val messages: StateFlow<List<MenuItemType>> = mutableMessages.asStateFlow()

    public val events: LiveData<PdfEvent> = mutableEvents

    /**
     * Both subscriptions start here, so loading begins as soon as the ViewModel is created.
     */
    init {
        observeDocument()
        observePages()
    }

    private fun observePages() {
        val disposable = loadPdfPagesUseCase.cachedPages
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(::updatePageMap, ::emitError)
        addDisposable(disposable)
    }

    private fun observeDocument() {
        // doOnSubscribe resets the state to Loading when the load is subscribed. Stream errors
        // become LoadingError through emitError.
        val disposable = useCase.load()
            .doOnSubscribe { resetViewState() }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(::handleViewState, ::emitError)
        addDisposable(disposable)
    }

    private fun handleDownloadResult(result: SaveResult) {
        when (result) {
            SaveResult.Failure -> mutableEvents.value = PdfEvent.ErrorSavePdfEvent
            SaveResult.Success -> mutableEvents.value = PdfEvent.SuccessSavePdfEvent
        }
    }

    /**
     * Load, page and render failures all go through here, so any of them replaces the view state
     * with an error, emits an error event and tracks it.
     */
    private fun emitError(throwable: Throwable) {
        showError(PdfLoadState.LoadingError(throwable))
    }

    private fun updatePageMap(pageMap: Map<PdfPageKey, PdfPage>) {
        this.mutablePageMap.update { pageMap }
    }

    private fun handleViewState(pdfViewState: PdfLoadState) = when (pdfViewState) {
        is PdfLoadState.LoadingError -> showError(pdfViewState)
        is PdfLoadState.LoadingProgress -> handleLoadingProgress(pdfViewState)
        PdfLoadState.Loading -> resetViewState()
        is PdfLoadState.LoadingSuccess -> postSuccessState(pdfViewState)
    }

    private fun showError(error: PdfLoadState.LoadingError) {
        mutableViewState.update { error }
        mutableEvents.value = PdfEvent.PdfPreviewErrorEvent(error.throwable)
        TrackingDispatcher.track(
            TrackingDispatcher.ErrorEvent(null, error = error.throwable)
        )
    }

    private fun handleLoadingProgress(loadingProgress: PdfLoadState.LoadingProgress) {
        // When the state is already LoadingProgress, only the stage is taken from the new value
        // and the counter's progress is kept. For example, progress 0.4 with a new stage stays at
        // 0.4.
        if (mutableViewState.value is PdfLoadState.LoadingProgress) {
            mutableViewState.update { viewState ->
                (viewState as PdfLoadState.LoadingProgress).copy(stage = loadingProgress.stage)
            }
        } else {
            mutableViewState.update { loadingProgress }
        }
        // Called on every progress update, but only the first call starts the counter.
        launchLoadingProgressCounter()
    }

    private fun resetViewState() {
        mutableViewState.update { PdfLoadState.Loading }
    }

    private fun launchLoadingProgressCounter() {
        if (loadingProgressJob != null) return
        loadingProgressJob = viewModelScope.launch(dispatcherProvider.main) {
            // The delays run one after another, so the values land at cumulative times: 0.1 after
            // 600 ms, 0.2 after 1600 ms and 0.4 after 3600 ms.
            LOADING_PROGRESS_STEPS.forEach { (delayKey, value) ->
                delay(delayKey)
                updateLoadingProgress(value)
            }
            // Finishing all steps ends at full progress, the same as an early cancel.
            cancelLoadingProgress()
        }
    }

    private fun postSuccessState(pdfViewState: PdfLoadState.LoadingSuccess) {
        viewModelScope.launch {
            // Stops the counter and sets progress to 1 before waiting, so a LoadingProgress state
            // holds 1 during the DELAY_SUCCESS_STATE pause.
            cancelLoadingProgress()
            delay(DELAY_SUCCESS_STATE)
            mutableViewState.update { pdfViewState }
            mutableMessages.update { listOf(MenuItemType.OpenExternal, MenuItemType.DocumentText) }
            // A null showInfoDialog counts as false.
            mutableEvents.value = PdfEvent.PdfPreviewSuccessEvent(pdfViewState.showInfoDialog == true)
        }
    }

    private fun updateLoadingProgress(progress: Float) {
        // Has no effect once the state has left LoadingProgress, so a late counter step cannot
        // overwrite a success or error state.
        if (mutableViewState.value is PdfLoadState.LoadingProgress) {
            mutableViewState.update { viewState ->
                (viewState as PdfLoadState.LoadingProgress).copy(progress = progress)
            }
        }
    }

    private fun cancelLoadingProgress() {
        loadingProgressJob?.cancel()
        updateLoadingProgress(PROGRESS_COMPLETED)
    }

    public fun emitDocumentText(resources: Resources) {
        // Throws ClassCastException unless loading succeeded. The menu items that lead here are
        // published only together with the success state.
        val success = viewState.value as PdfLoadState.LoadingSuccess
        mutableEvents.value = PdfEvent.StartSavePdfEvent(
            success.pdfDocument.filename.resolveString(resources)
        )
    }

    public fun emitOpenExternal() {
        val success = viewState.value as PdfLoadState.LoadingSuccess
        mutableEvents.value = PdfEvent.SharePdfEvent(success.pdfDocument.uri)
    }

    /**
     * The render result is dropped here. pageMap changes only through cachedPages in observePages.
     */
    public fun renderPage(
        pdfDocument: PdfDocument2,
        pageIndex: Int,
        viewportSize: Size,
        scale: Float
    ) {
        val disposable = loadPdfPagesUseCase
            .renderPage(
                pdfDocument = pdfDocument,
                pageIndex = pageIndex,
                viewportSize = viewportSize,
                scale = scale
            )
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(::noOp, ::emitError)
        addDisposable(disposable)
    }

    public fun saveDocumentToUri(uri: Uri) {
        val viewState = viewState.value as PdfLoadState.LoadingSuccess
        // Copies the loaded file to the chosen Uri. Failures are tracked and reported as
        // ErrorSavePdfEvent rather than through emitError, so the view state stays at success.
        val disposable = filesProvider.copyFileAsync(viewState.pdfDocument.uri, uri)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(::handleDownloadResult) {
                TrackingDispatcher.track(
                    TrackingDispatcher.ErrorEvent(null, error = it)
                )
                handleDownloadResult(SaveResult.Failure)
            }
        addDisposable(disposable)
    }

    public fun loadPage(pageKey: PdfPageKey) {
        // Passes the key to the renderer's removePage. Completion is ignored, and errors go to
        // emitError.
        val disposable = loadPdfPagesUseCase.removePage(pageKey)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(::noOpPageLoaded, ::emitError)
        addDisposable(disposable)
    }

    private fun noOpPageLoaded() = Unit

    private fun noOp() = Unit

    public companion object {
        private const val PROGRESS_COMPLETED = 1f
        /**
         * Pause in milliseconds between progress reaching 1 and the success state being published.
         */
        private const val DELAY_SUCCESS_STATE = 1000L

        /** Delay in milliseconds mapped to the loading progress shown after it. */
        public val LOADING_PROGRESS_STEPS: Map<Long, Float> = mapOf(
            600L to 0.1f,
            1000L to 0.2f,
            2000L to 0.4f,
            4000L to 0.6f,
            5000L to 0.7f,
            5000L to 0.8f,
            6000L to 0.9f
        )
    }
}
