/*
 * Backs the postbox screen by loading messages through a use case, mapping and sorting them into
 * list items with a trailing placeholder, and publishing it all as one PostboxState in a
 * StateFlow. One-off actions such as opening a PDF preview, navigating to the web postbox or
 * showing an error go out as events. Filters are applied to the messages already held in state,
 * without reloading. In edit mode a click toggles an item's selection instead of opening it. The
 * mark request runs on the io scheduler and merges its result into whatever state exists when it
 * returns.
 */
package postbox2

import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.log.TrackingDispatcher
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.statements.filter.StatementFilterFactory
import app.tracking6.DocumentTracker
import app.tracking6.TrackingKey
import com.solvevia.banking.api.documentstorage.model.Message
import compose.Keep2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import messages.usecase.GetMessagesByIdsUseCase
import messages.usecase.GetMessagesUseCase
import postbox.LoadState
import postbox.MarkAction
import postbox.PostboxAppItemModel
import postbox.PostboxEvent
import postbox.PostboxFilterItem
import postbox.PostboxItem
import postbox.PostboxPlaceholder
import postbox.PostboxState
import postbox.presentation.PostboxDocumentMapper

@Keep2
internal class PostboxViewModel(
    private val getPostboxDocumentsUseCase: GetMessagesUseCase,
    private val markDocumentsGroupAsReadOrUnreadUseCase: GetMessagesByIdsUseCase,
    private val postboxItemMapper: PostboxDocumentMapper,
    private val postboxFilterItemsProvider: StatementFilterFactory,
    private val trackingManager: DocumentTracker,
    private val schedulerProvider: SchedulerProvider,
    private val featureToggleService: FeatureFlags
) : DisposableViewModel() {

    /**
     * Screen state is replaced only through update, so every change is a copy of one PostboxState
     * value; events carry actions that should happen once rather than be re-read as state.
     */
    private val mutableState = MutableStateFlow(PostboxState())
    val state = mutableState.asStateFlow()

    private val mutableEvents = SingleLiveEvent<PostboxEvent>()
    val events = mutableEvents.asLiveData()

    private fun markSelectedFilter(
        filterItems: List<PostboxFilterItem>,
        selectedFilter: PostboxFilterItem,
    ): List<PostboxFilterItem> {
        // Matches by filterType, not by identity, so the passed item need not come from this list;
        // every entry with that type becomes selected and all others are cleared.
        return filterItems.map { it.copy(selected = it.filterType == selectedFilter.filterType) }
    }

    private fun filterByType(
        messages: List<Message>,
        filterType: PostboxFilterItem.FilterType,
    ): List<Message> =
        when (filterType) {
            // ALL returns the list unchanged; any other type keeps only messages whose
            // documentType is in that type's documentTypes, so an empty documentTypes yields an
            // empty list.
            PostboxFilterItem.FilterType.ALL -> messages
            else -> messages
            .filter { message -> message.documentType in filterType.documentTypes }
        }

    private fun buildListItems(messages: List<Message>, selectedFilter: PostboxFilterItem?): List<PostboxItem> {
        // With no selected filter, the full list is used.
        val filterType = selectedFilter?.filterType ?: PostboxFilterItem.FilterType.ALL
        // The placeholder is appended after sorting, so it is always the last entry and the list
        // is never empty; with zero matching messages it is just [PostboxPlaceholder].
        return postboxItemMapper
            .toSortedItems(filterByType(messages, filterType))
            .plus(PostboxPlaceholder)
    }

    fun onItemClicked(item: PostboxAppItemModel) {
        // Outside edit mode a click tracks the document type and opens the preview; in edit mode
        // it only toggles selection, and updateMarkState is skipped while a mark request is
        // running because the success handler calls it once loading ends.
        if (!mutableState.value.isEditMode) {
            trackingManager.trackDocument(item.documentType)
            mutableEvents.post(PostboxEvent.OpenPdfPreview(item))
        } else {
            mutableState.update { uiState ->
                uiState
                    .toggleItem(item)
                    .let { if (uiState.isMarkLoading) it else it.updateMarkState() }
            }
        }
    }

    fun onMarkAsReadClicked() {
        // Request and result are based on the state from before the loading flag was set
        val currentState = mutableState.value
        mutableState.update {
            it.copy(isMarkLoading = true)
        }
        // Sends the ids and mark type captured before the flag was set; when the request succeeds,
        // the returned documents are highlighted with the opposite of that captured
        // isDefaultMarkType.
        val disposable = markDocumentsGroupAsReadOrUnreadUseCase
            .loadMessagesByIds(currentState.selectedIds, currentState.isDefaultMarkType)
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(
                { documents ->
                    mutableState.update { uiState ->
                        // Builds from the current value, so changes made while the request ran
                        // are kept; only the loading flag is cleared.
                        uiState.copy(isMarkLoading = false)
                            .highlightDocuments(
                                documents.map { it.id },
                                !currentState.isDefaultMarkType,
                            ).updateMarkState()
                    }
                },
                { error ->
                    TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))
                    // On failure only the loading flag is cleared, so the selection stays as it
                    // was and the user can retry.
                    mutableState.update {
                        it.copy(isMarkLoading = false)
                    }
                    mutableEvents.post(PostboxEvent.ShowError(error))
                },
            )
        addDisposable(disposable)
    }

    fun enableBulkEdit() {
        // Checks every item and, unless a mark request is in flight, recomputes the mark state
        // from that full selection.
        mutableState.update { uiState ->
            uiState
                .withAllChecked(true)
                .let { if (uiState.isMarkLoading) it else it.updateMarkState() }
        }
    }

    fun onBulkEditActionClicked() {
        trackingManager.track(TrackingKey.otherDocumentsItemClicked)
        mutableEvents.post(PostboxEvent.NavigateToWebPostbox)
    }

    fun loadDocuments() {
        // Because of subscribeOn, the mapping also runs on the io scheduler; the sorted items
        // serve here only to decide whether the edit button is shown.
        val disposable = getPostboxDocumentsUseCase.loadMessages()
            .map { messages: List<Message> -> Pair(messages, postboxItemMapper.toSortedItems(messages)) }
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(
                {
                    // Size above 1 means at least one real item besides the placeholder, for
                    // example 3 messages give 4 entries and show the button if POSTBOX_BULK_EDIT
                    // is enabled, while 0 messages give 1 entry and hide it.
                    val showEditButton = it.second.plus(PostboxPlaceholder).size > 1
                        && featureToggleService.isEnabled(FeatureToggle.POSTBOX_BULK_EDIT)
                    mutableState.update { _ ->
                        PostboxState(
                            loadingState = LoadState.Success,
                            messages = it.first,
                            items = buildListItems(it.first, mutableState.value.firstActiveFilter),
                            filters = postboxFilterItemsProvider.createFilterItems(mutableState.value.activeFilterType),
                            showEditButton = showEditButton,
                        )
                    }
                },
                { error ->
                    TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))
                    // A failed load discards the previous messages, items and filters and leaves
                    // only the error loading state.
                    mutableState.update { PostboxState(loadingState = LoadState.Error) }
                    mutableEvents.post(PostboxEvent.ShowError(error))
                },
            )
        addDisposable(disposable)
    }

    fun onBackPressed(): Boolean {
        // Returns true when the press was consumed by leaving edit mode, and false so the caller
        // can handle back navigation itself.
        return if (mutableState.value.isEditMode) {
            clearSelection()
            true
        } else {
            false
        }
    }

    fun disableBulkEdit() {
        mutableState.update {
            it.copy(
                isEditMode = true,
            )
        }
    }

    fun clearSelection() {
        mutableState.update {
            // Unchecks all items, leaves edit mode, resets the mark action to MarkAsRead and sets
            // showEditButton to true.
            it.withAllChecked(false).copy(
                showEditButton = true,
                isEditMode = false,
                isMarkEnabled = false,
                markType = MarkAction.MarkAsRead
            )
        }
    }

    fun selectFilter(
        filter: PostboxFilterItem,
    ) {
        mutableState.update { uiState ->
            val newFilterItems = markSelectedFilter(uiState.filters, filter)
            // Items are rebuilt from the stored messages, and the count check matches
            // loadDocuments because newItems already ends with the placeholder.
            val newItems = buildListItems(uiState.messages, filter)
            val showBulkEdit = newItems.size > 1 &&
                featureToggleService.isEnabled(FeatureToggle.POSTBOX_BULK_EDIT)
            uiState.copy(
                items = newItems,
                filters = newFilterItems,
                showEditButton = showBulkEdit,
                scrollResetNeeded = true,
            )
        }
    }
}
