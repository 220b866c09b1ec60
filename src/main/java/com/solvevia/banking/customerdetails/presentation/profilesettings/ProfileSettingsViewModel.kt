/*
 * Loads customer details once when the view model is created, turns them into settings items off
 * the main thread, and publishes the result as a state flow that starts at Loading. A failed load
 * is sent to tracking, replaces the state with an empty list, and also posts an error event. Item
 * clicks are passed straight through as events. Screen content travels through state, while errors
 * and clicks go through the separate event stream.
 */
package com.solvevia.banking.customerdetails.presentation.profilesettings

import support.asLiveData
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.personalinfo.CustomerDetailsCombiner
import app.profilesettings.items.CustomerSettingsItems
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.settings2.ProfileSettingsItem
import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.Collections

class ProfileSettingsViewModel(
    private val useCase: CustomerDetailsCombiner,
    private val viewDataMapper: CustomerSettingsItems,
    private val schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    sealed class State {
        object Loading : State()

        data class OnResult(val items: List<ProfileSettingsItem>) : State()
    }

    sealed class Event {
        data class OnError(val throwable: Throwable) : Event()

        data class OnItemClicked(val action: ProfileSettingsItem.ProfileSettingsAction) : Event()
    }

    /**
     * The state starts at Loading, and a later call to loadSettings never resets it, so the
     * previous list stays on screen while a reload runs.
     */
    private val mutableState = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = mutableState.asStateFlow()

    private val eventChannel = SingleLiveEvent<Event>()
    val events: LiveData<Event> = eventChannel.asLiveData()

    init {
        loadSettings()
    }

    fun loadSettings() {
        // subscribeOn moves the load and the mapping onto the io scheduler, and observeOn delivers
        // both callbacks on the main thread, where state and event values are set.
        addDisposable(
            useCase.loadDetails(true)
                .map(viewDataMapper::buildSettingsItems)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe(
                    { items ->
                        mutableState.update { State.OnResult(items = items) }
                    },
                    { throwable ->
                        TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, throwable))
                        // On failure the state still leaves Loading, so the screen shows an empty
                        // list instead of waiting forever.
                        mutableState.update { State.OnResult(items = Collections.emptyList()) }
                        eventChannel.value = Event.OnError(throwable = throwable)
                    }
                )
        )
    }

    fun onItemClicked(action: ProfileSettingsItem.ProfileSettingsAction) {
        // The view model does not act on the click itself; the observer of events does.
        eventChannel.value = Event.OnItemClicked(action = action)
    }
}
