package app.brimedex

import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.broker.orders.BrimeDexStore
import app.scheduling.SingleLiveEvent
import androidx.compose.runtime.mutableStateListOf
import compose.Keep2
import brimedex.BrimeDex
import brimedex.BrimeDexAction
import brimedex.BrimeDexItem

@Keep2
class BrimeDexViewModel(
    private val brimeDexPreferenceUseCase: BrimeDexStore,
    brimeDexItemMapper: BrimeDexItemMapper,
) : DisposableViewModel() {

    val items = mutableStateListOf<BrimeDexItem>()

    private val eventChannel = SingleLiveEvent<BrimeDexAction>()
    val events = eventChannel.asLiveData()

    init {
        // Items are seeded once from the stored filter. Clicks change only this list, and nothing
        // is stored until applyFilter.
        items.addAll(brimeDexItemMapper.mapItems(brimeDexPreferenceUseCase.getFilter()))
    }

    /**
     * first() throws NoSuchElementException if the mapper emits no item of this type, or none
     * marked selected.
     */
    private val isToggleOn: Boolean
        get() = items.filterIsInstance<BrimeDexItem.BrimeDexGroupingItemModel>().first().checked

    private val isRadioSelected: Boolean
        get() = items.filterIsInstance<BrimeDexItem.BrimeDexOrderingItemModel>().first { it.selected }.ascending

    private val sortMode: BrimeDex.SortingAttribute
        get() = items.filterIsInstance<BrimeDexItem.BrimeDexSortingItemModel>().first { it.selected }.sortingAttribute

    fun applyFilter() {
        brimeDexPreferenceUseCase.setFilter(
            BrimeDex(
                sortingAttribute = sortMode,
                ascending = isRadioSelected,
                groupByAssetClass = isToggleOn,
            )
        )
        // Close is sent only after the filter has been stored.
        eventChannel.value = BrimeDexAction.Close
    }

    /**
     * Items are matched by equality, so an item that is no longer in the list changes nothing.
     */
    fun onToggleClicked(item: BrimeDexItem.BrimeDexGroupingItemModel) =
        items.replaceAll { if (it == item) item.copy(checked = !item.checked) else it }

    /**
     * Tapping the already selected item keeps it selected, because the equality branch wins.
     */
    fun onModeSelected(item: BrimeDexItem.BrimeDexOrderingItemModel) =
        items.replaceAll { if (it == item) item.copy(selected = true) else if (it is BrimeDexItem.BrimeDexOrderingItemModel && it.selected) it.copy(selected = false) else it }

    fun onSortSelected(item: BrimeDexItem.BrimeDexSortingItemModel) =
        items.replaceAll { if (it == item) item.copy(selected = true) else if (it is BrimeDexItem.BrimeDexSortingItemModel && it.selected) it.copy(selected = false) else it }
}
