/*
 * Drives the linked-devices screen. It subscribes to the provider's MFA methods on creation and
 * turns each emission into a list state exposed as a StateFlow. Activate and confirm results are
 * reported through LiveData events. The item actions first set isLoading in the shared
 * MutableStateFlow. Any error is mapped to a Text, posted, and clears loading. Rx work is
 * subscribed on the IO scheduler, so results are posted with postValue.
 */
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
import com.solvevia.banking.profile.screens.obratro.model.LinkedDevicesDefaultItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import obratro.LinkedDevicesDTO
import obratro.state.LinkedDevicesItem
import obratro.state.LinkedDevicesSectionItem
import obratro.state.LinkedDevicesState
import ui.listitem.applyPositions

internal class LinkedDevicesViewModel(
    private val useCase: MfaMethodProvider,
    private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    /**
     * Starts as loading; updates either copy only the loading flag or replace the whole state with
     * rebuilt items.
     */
    private val state = MutableStateFlow(LinkedDevicesState.createLoading())
    private val stateFlow = state.asStateFlow()

    private val itemSelectedEvent = SingleLiveEvent<LinkedDevicesDefaultItem>()
    val itemSelected: LiveData<LinkedDevicesDefaultItem> = itemSelectedEvent

    private val itemDeletedEvent = SingleLiveEvent<LinkedDevicesDefaultItem>()
    val itemDeleted = itemDeletedEvent.asLiveData()

    private val errorEvent = SingleLiveEvent<Text>()
    val message = errorEvent.asLiveData()

    /**
     * Loading starts here, so the first state change comes from the provider without any call from
     * the screen.
     */
    init {
        loadLinkedDevices()
    }

    fun getState(): StateFlow<LinkedDevicesState> = stateFlow

    /**
     * Activates the item's method by id and, on success, posts the item to itemSelected. Only the
     * error path clears isLoading here; on success it stays true until handleDevices builds a new
     * state.
     */
    fun selectItem(item: LinkedDevicesDefaultItem) {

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

    /**
     * Mirrors selectItem but calls confirmMethod and reports success through itemDeleted.
     */
    fun deleteItem(item: LinkedDevicesDefaultItem) {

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

    /**
     * Every emission from observeMfaMethods goes through handleDevices, so the list is rebuilt
     * each time the provider emits.
     */
    private fun loadLinkedDevices() {

        addDisposable(
            useCase.observeMfaMethods()
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    ::handleDevices,
                    { postMessage(it.toErrorMessage()) }
                )
        )
    }

    private fun postSelectedItem(item: LinkedDevicesDefaultItem) {
        itemSelectedEvent.postValue(item)
    }

    private fun postDeletedItem(item: LinkedDevicesDefaultItem) {
        itemDeletedEvent.postValue(item)
    }

    /**
     * A valid emission replaces the whole state, which also sets isLoading to false because
     * buildItems returns a fresh state.
     */
    private fun handleDevices(linkedDevicesDTO: LinkedDevicesDTO) {

        // isNullOrEmpty has already proved fenbeVexId and its id non-null, which the !! below
        // relies on. With no methods or no id, only the unavailable message is posted and the
        // previous items stay.
        if (linkedDevicesDTO.mfaMethods.isNotEmpty() && !linkedDevicesDTO.fenbeVexId?.id.isNullOrEmpty()) {
            state.update {
                buildItems(linkedDevicesDTO.mfaMethods, linkedDevicesDTO.fenbeVexId!!.id)
            }
        } else {
            postMessage(Text.Res(StringIds.linkedDevicesUnavailableMessage))
        }
    }

    private fun setLoading(isLoading: Boolean) {
        state.update { it.copy(isLoading = isLoading) }
    }

    /**
     * Used for every failure and for the unavailable case, so any message also ends loading
     * started by an item action.
     */
    private fun postMessage(message: Text) {
        errorEvent.postValue(message)
        setLoading(false)
    }

    /**
     * The list starts with a primary section header and an item for the first method. Only if more
     * methods exist does it add an other-devices header and the rest. For example, three methods
     * give five entries: header, primary item, header, two others.
     */
    private fun buildItems(
        listMethods: List<MfaMethod.FenbeVex>,
        fenbeVexId: String
    ): LinkedDevicesState {

        val items = mutableListOf<LinkedDevicesItem>()

        items.add(
            LinkedDevicesSectionItem(
                title = Text.Res(StringIds.primaryDeviceSectionTitle),
                subtitle = Text.Res(StringIds.primaryDeviceSectionDescription)
            )
        )

        // first() needs a non-empty list, which handleDevices checks before calling.
        items.add(LinkedDevicesDefaultItem.create(listMethods.first(), fenbeVexId))

        val otherLinkedDevices = listMethods.drop(1)

        if (otherLinkedDevices.isNotEmpty()) {
            items.add(
                LinkedDevicesSectionItem(
                    title = Text.Res(StringIds.otherDevicesSectionTitle),
                    subtitle = Text.Res(StringIds.otherDevicesSectionDescription)
                )
            )

            // applyPositions is applied only to the other devices, not to the primary item.
            val otherItems = otherLinkedDevices
                .map { LinkedDevicesDefaultItem.create(it, fenbeVexId) }
                .applyPositions()

            items.addAll(otherItems)
        }

        return LinkedDevicesState(
            items = items,
            isLoading = false
        )
    }
}
