/*
 * Exposes the screen's toggle state as a read-only StateFlow, while each setter replaces it with a
 * copy.
 */
package valrenex

import app.base.DisposableViewModel
import com.solvevia.banking.profile.screens.valrenex.model.SecurityCheckState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SecurityCheckViewModel : DisposableViewModel() {

    private val mutableState: MutableStateFlow<SecurityCheckState> = MutableStateFlow(SecurityCheckState())
    val state: StateFlow<SecurityCheckState> = mutableState.asStateFlow()

    /**
     * update retries when another writer changed the state in the meantime, so concurrent toggles
     * don't lose each other's field.
     */
    fun setEnabled(isEnabled: Boolean) = mutableState.update { state ->
        state.copy(checkActivity = isEnabled)
    }

    fun setSharingEnabled(isEnabled: Boolean) = mutableState.update { state ->
        state.copy(shareLocation = isEnabled)
    }
}
