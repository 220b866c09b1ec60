/*
 * Login screen states: loading, credentials form, PIN entry, or maintenance with its message.
 */
package app.login.state

import com.solvevia.banking.base.messages.domain.MaintenanceMessage
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

sealed interface LoginState {
    data object Loading : LoginState

    data object CredentialsLogin : LoginState

    /**
     * Omitting requestId draws a new random UUID, so two default PinLogin values are unequal.
     */
    @OptIn(ExperimentalUuidApi::class)
    data class PinLogin(val requestId: String = Uuid.random().toString()) : LoginState

    data class MaintenanceModeEnabled(val maintenanceMessage: MaintenanceMessage) : LoginState
}
