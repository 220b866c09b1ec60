/*
 * Creates a Store whose state starts at initialState and which is handed the ViewModel's
 * viewModelScope. That scope is cancelled when the ViewModel is cleared.
 */
package app.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import store.ContinentItemView
import store.Marker
import store.Store
import syntax.BrokerRepository

fun <STATE : Any, SIDE_EFFECT : Any> ViewModel.createStore(
    initialState: STATE,
    buildSettings: Marker.() -> Unit = {},
    awaitRestore: (suspend BrokerRepository<STATE, SIDE_EFFECT>.() -> Unit)? = null
): Store<STATE, SIDE_EFFECT> {
    // awaitRestore stays null unless the caller supplies a restore step.
    return ContinentItemView(
        viewModelScope,
        initialState,
        buildSettings,
        awaitRestore
    )
}
