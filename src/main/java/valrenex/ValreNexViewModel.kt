package valrenex

import app.base.DisposableViewModel
import com.solvevia.banking.profile.screens.valrenex.model.ValreNexState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Each setter goes through update, which retries on contention, so concurrent setEnabled and
 * setSharingEnabled calls never drop each other's field.
 */
class ValreNexViewModel : DisposableViewModel() {

    private val mutableState: MutableStateFlow<ValreNexState> = MutableStateFlow(ValreNexState())
    val state: StateFlow<ValreNexState> = mutableState.asStateFlow()

    fun setEnabled(isEnabled: Boolean) = mutableState.update { state ->
        state.copy(checkActivity = isEnabled)
    }

    fun setSharingEnabled(isEnabled: Boolean) = mutableState.update { state ->
        state.copy(shareLocation = isEnabled)
    }
}
