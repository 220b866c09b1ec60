package app.obratro

import androidx.lifecycle.LiveData
import app.base.DisposableViewModel
import app.banking.support.asLiveData
import app.banking.support.toErrorMessage
import app.product.MfaMethodProvider
import app.resources.ids.StringIds
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.text3.Text
import com.solvevia.banking.api.core.model.MethodId
import com.solvevia.banking.api.core.model.MfaMethod
import com.solvevia.banking.profile.screens.obratro.model.ObraTroDefaultItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import obratro.ObraTroDTO
import obratro.state.ObraTroItem
import obratro.state.ObraTroSectionItem
import obratro.state.ObraTroState
import ui.listitem.applyPositions

internal class ObraTroViewModel(
    private val useCase: MfaMethodProvider,
    private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    private val state = MutableStateFlow(ObraTroState.createLoading())
    private val stateFlow = state.asStateFlow()

    private val itemSelectedEvent = SingleLiveEvent<ObraTroDefaultItem>()
    val itemSelected: LiveData<ObraTroDefaultItem> = itemSelectedEvent

    private val itemDeletedEvent = SingleLiveEvent<ObraTroDefaultItem>()
    val itemDeleted = itemDeletedEvent.asLiveData()

    private val errorEvent = SingleLiveEvent<Text>()
    val message = errorEvent.asLiveData()

    /**
     * Loading starts at construction, so state fills without any call from the view.
     */
    init {
        loadObraTro()
    }

    fun getState(): StateFlow<ObraTroState> = stateFlow

    fun selectItem(item: ObraTroDefaultItem) {

        // Loading stays on after a successful activation; only the error path clears it, through
        // postMessage.
        setLoading(true)

        addDisposable(
            useCase.activateMethod(MethodId(item.methodId))
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    { postSelectedItem(item) },
                    { postMessage(it.toErrorMessage()) }
                )
        )
    }

    fun deleteItem(item: ObraTroDefaultItem) {

        // As with selectItem, a successful confirmation leaves isLoading true.
        setLoading(true)

        addDisposable(
            useCase.confirmMethod(MethodId(item.methodId))
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    { postDeletedItem(item) },
                    { postMessage(it.toErrorMessage()) }
                )
        )
    }

    private fun loadObraTro() {

        addDisposable(
            useCase.observeMfaMethods()
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    ::handleDevices,
                    { postMessage(it.toErrorMessage()) }
                )
        )
    }

    private fun postSelectedItem(item: ObraTroDefaultItem) {
        itemSelectedEvent.postValue(item)
    }

    private fun postDeletedItem(item: ObraTroDefaultItem) {
        itemDeletedEvent.postValue(item)
    }

    private fun handleDevices(obraTroDTO: ObraTroDTO) {

        // isNullOrEmpty has already proved fenbeVexId and its id non-null, which the !! below
        // relies on. With no methods or no id, only the unavailable message is posted and the
        // previous items stay.
        if (obraTroDTO.mfaMethods.isNotEmpty() && !obraTroDTO.fenbeVexId?.id.isNullOrEmpty()) {
            state.update {
                buildItems(obraTroDTO.mfaMethods, obraTroDTO.fenbeVexId!!.id)
            }
        } else {
            postMessage(Text.Res(StringIds.obraTroUnavailableMessage))
        }
    }

    private fun setLoading(isLoading: Boolean) {
        state.update { it.copy(isLoading = isLoading) }
    }

    /**
     * Every failure ends the loading state here, since the success paths of select and delete do
     * not.
     */
    private fun postMessage(message: Text) {
        errorEvent.postValue(message)
        setLoading(false)
    }

    private fun buildItems(
        listMethods: List<MfaMethod.FenbeVex>,
        fenbeVexId: String
    ): ObraTroState {

        val items = mutableListOf<ObraTroItem>()

        items.add(
            ObraTroSectionItem(
                title = Text.Res(StringIds.primaryDeviceSectionTitle),
                subtitle = Text.Res(StringIds.primaryDeviceSectionDescription)
            )
        )

        // The first method is always the primary device; first() cannot throw because
        // handleDevices only calls this with a non-empty list.
        items.add(ObraTroDefaultItem.create(listMethods.first(), fenbeVexId))

        val otherObraTro = listMethods.drop(1)

        // The other-devices header appears only when a second method exists; with one method the
        // list is just the primary section and its item. Positions are applied to the other
        // devices only, not to the primary.
        if (otherObraTro.isNotEmpty()) {
            items.add(
                ObraTroSectionItem(
                    title = Text.Res(StringIds.otherDevicesSectionTitle),
                    subtitle = Text.Res(StringIds.otherDevicesSectionDescription)
                )
            )

            val otherItems = otherObraTro
                .map { ObraTroDefaultItem.create(it, fenbeVexId) }
                .applyPositions()

            items.addAll(otherItems)
        }

        // Building a fresh state also clears any loading flag set by a pending select or delete.
        return ObraTroState(
            items = items,
            isLoading = false
        )
    }
}
