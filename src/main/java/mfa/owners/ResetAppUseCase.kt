/*
 * Resets app state by passing one AuthState through a chain of Flow stages. An initial state is
 * created, given an id, enriched with MFA methods and given a selected method. That method is then
 * deleted, and finally the stored notification registration is removed. Each private stage
 * collects its upstream and emits downstream, so nothing runs until execute's last stage starts
 * collecting.
 */
package mfa.owners

import app.banking.cache.MfaMethodRepository
import app.mfa.repository.RegistrationRepository
import app.scheduling.asFlow
import app.scheduling.rxComposeAsFlow
import auth.state.AuthState
import broker.storage.PreferenceStorage
import com.solvevia.banking.api.core.model.MethodId
import com.solvevia.banking.base.security.authentication.AuthenticationService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.await

class ResetAppUseCase(
    private val authOperations: AuthenticationService,
    private val mfaMethodRepository: MfaMethodRepository,
    private val deleteNotificationRepository: RegistrationRepository,
    private val preferenceStore: PreferenceStorage,
) {
    // Attaches the available MFA methods to every emitted state.
    private fun getMethods(source: Flow<AuthState>): Flow<AuthState> = flow {
        source.collect { authState ->
            mfaMethodRepository
                .getAll()
                .asFlow()
                .map { authState.copy(mfaMethods = it) }
                .collect { emit(it) }
        }
    }

    /**
     * Re-emits the unchanged state for each deleteMethod emission; requireMfaMethod relies on
     * selectMfaMethod having run earlier in execute.
     */
    private fun deleteMethod(source: Flow<AuthState>): Flow<AuthState> = flow {
        source.collect { authState ->
            mfaMethodRepository
                .deleteMethod(MethodId(authState.requireMfaMethod().id))
                .asFlow()
                .collect { emit(authState) }
        }
    }

    /**
     * Terminal stage: it collects the whole chain and emits nothing further.
     */
    private suspend fun deleteNotificationRegistration(source: Flow<AuthState>) {
        source.collect {
            // With no stored id, nothing is deleted for that state.
            preferenceStore.getString("firebase_id_key")?.let { firebaseId ->
                deleteNotificationRepository.deleteRegistration(firebaseId).await()
            }
        }
    }

    /**
     * Suspends until the terminal stage finishes collecting.
     */
    suspend fun execute() {
        authOperations.createInitialState().asFlow()
            .rxComposeAsFlow(authOperations.attachFenbeVexId())
            .let(::getMethods)
            .rxComposeAsFlow(authOperations.selectMfaMethod())
            .let(::deleteMethod)
            .let { deleteNotificationRegistration(it) }
    }
}
