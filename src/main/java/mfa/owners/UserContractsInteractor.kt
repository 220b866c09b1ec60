/*
 * Drives owner changes for the FenbeVex MFA method through MfaRepository, using RxJava Singles.
 * Each public entry first loads the MFA methods and picks the FenbeVex method that matches
 * fenbeVexService's id, then composes a transformer that lists eligible owners, removes an owner
 * or starts verification for a new owner. The add-owner path then starts MFA verification through
 * AuthenticationService and fetches the protected process repeatedly, counting attempts in
 * AuthState.verificationCount, until the status is Successful or an error ends the chain. No
 * mutable state is held, and each call builds a fresh chain that runs on subscription.
 */
package mfa.owners

import androidx.compose.runtime.internal.StabilityInferred as z_2
import auth.state.AuthState
import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.SingleTransformer as P_2
import com.solvevia.banking.api.core.model.EligibleOwner
import com.solvevia.banking.api.core.model.MethodId
import com.solvevia.banking.api.core.model.MfaMethod
import com.solvevia.banking.api.core.model.MfaProtectedProcessStatus
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.security.authentication.AuthenticationService
import com.solvevia.banking.profile.screens.zendebex.model.UserContractsProcessError
import java.util.concurrent.TimeUnit
import app.mfa.repository.MfaRepository
import app.scheduling.SchedulerProvider
import fenbevex.FenbeVexService
import app.zendebex.UserContractsProcessState

@z_2(parameters = 0)
internal class UserContractsInteractor(
    private val userContractsRepository: MfaRepository,
    private val fenbeVexService: FenbeVexService,
    private val authOperations: AuthenticationService,
    private val schedulerProvider: SchedulerProvider
) {

    fun observeProcessState(ownerId: Identifier?): I_2<UserContractsProcessState> {
        // The null check throws at call time, before any Single exists, so callers get a thrown
        // exception rather than an onError signal.
        if(ownerId == null) throw IllegalStateException("Wrong owner id")

        // The order matters: find the FenbeVex method, start verification for the owner, then
        // enroll and poll the process.
        return loadFenbeVexMethod()
            .compose(fenbeVexTransformer(ownerId.value))
            .compose(retryTransformer())
    }

    fun observeEligibleOwners(): I_2<List<EligibleOwner>> {
        return loadFenbeVexMethod()
            .compose(eligibleOwnersTransformer())
    }

    fun observeOwnerProcess(ownerId: Identifier): I_2<UserContractsProcessState> {
        return loadFenbeVexMethod()
            .compose(ownerTransformer(ownerId.value))
    }

    private fun retryTransformer(): P_2<UserContractsProcessState, UserContractsProcessState> {
        return P_2 { stateSingle ->
            applyRetry(stateSingle)
        }
    }

    private fun applyRetry(stateSingle: I_2<UserContractsProcessState>): I_2<UserContractsProcessState> {
        // Each emitted state starts one MFA verification, and the resulting AuthState goes into
        // the poll loop with that state, whose protected process supplies the id to poll.
        return stateSingle.flatMap { processState ->
            val process = processState.protectedProcess
            authOperations.startMfaVerification(process?.mfaId).compose(pollTransformer(processState))
        }
    }

    // While the process is still initialized, polls again after one second, at most 10 times.
    private fun handleProcessStatus(
        state: AuthState,
        userContractsProcessState: UserContractsProcessState,
    ): I_2<UserContractsProcessState> =
        when (userContractsProcessState.protectedProcess?.status) {
            MfaProtectedProcessStatus.Initialized -> {
                // If the AuthState from startMfaVerification carries count 0, the first poll
                // yields 1; while the process stays Initialized, polls 1 to 9 each wait and
                // repeat, and poll 10 ends with MfaProtectedProcessNotConfirmed, so getProcess
                // runs at most 10 times.
                if (state.verificationCount < 10) {
                    I_2.just(state)
                        .delay(1000L, TimeUnit.MILLISECONDS, schedulerProvider.computationScheduler)
                        .compose(pollTransformer(userContractsProcessState))
                } else {
                    I_2.error(UserContractsProcessError.MfaProtectedProcessNotConfirmed)
                }
            }
            MfaProtectedProcessStatus.Successful -> I_2.just(userContractsProcessState)
            MfaProtectedProcessStatus.Failed,
            MfaProtectedProcessStatus.Unknown -> I_2.error(UserContractsProcessError.MfaProtectedProcessFailed)
            else -> I_2.error(UserContractsProcessError.MfaProtectedProcessUnknownError)
        }

    private fun fenbeVexTransformer(
        newOwnerId: String
    ): P_2<MfaMethod.FenbeVex, UserContractsProcessState> {
        return P_2 { methodSingle ->
            applyFenbeVex(newOwnerId, methodSingle)
        }
    }

    /**
     * Starts verification for exactly one owner and wraps the returned process with that owner's
     * id, which gives the state the poll loop later needs.
     */
    private fun applyFenbeVex(
        newOwnerId: String,
        methodSingle: I_2<MfaMethod.FenbeVex>
    ) = methodSingle.flatMap { method ->
        userContractsRepository.startVerification(MethodId(method.id), listOf(newOwnerId))
            .map { process ->
                UserContractsProcessState(listOf(newOwnerId), process)
            }
    }

    private fun eligibleOwnersTransformer(): P_2<MfaMethod.FenbeVex, List<EligibleOwner>> {
        return P_2 { owners ->
            applyEligibleOwners(owners)
        }
    }

    private fun applyEligibleOwners(owners: I_2<MfaMethod.FenbeVex>) =
        owners.flatMap { method ->
            userContractsRepository.listEligibleOwners(MethodId(method.id))
        }

    private fun fenbeVexIdentifier() = fenbeVexService.getFenbeVexId()

    /**
     * Keeps the first FenbeVex method whose fenbeVexId matches fenbeVexService's id. If none matches,
     * error throws IllegalStateException.
     */
    private fun loadFenbeVexMethod() =
        userContractsRepository.listMfaMethods()
            .map { methods ->
                val fenbeVexId = fenbeVexIdentifier()
                // Methods of other MfaMethod subtypes are dropped before the id match, and an
                // empty list also reaches error(); map delivers that exception as onError rather
                // than letting it escape.
                methods
                    .filterIsInstance<MfaMethod.FenbeVex>()
                    .firstOrNull { it.fenbeVexId == fenbeVexId } ?: error("no method found")
            }

    private fun ownerTransformer(
        ownerId: String
    ): P_2<MfaMethod, UserContractsProcessState> {
        return P_2 { methodSingle ->
            applyOwner(ownerId, methodSingle)
        }
    }

    /**
     * Completes removeOwners, then emits a state that holds only the owner id and no protected
     * process, so this path never enters polling.
     */
    private fun applyOwner(ownerId: String, methodSingle: I_2<MfaMethod>) =
        methodSingle.flatMap { method ->
            userContractsRepository.removeOwners(MethodId(method.id), listOf(ownerId))
                .toSingle {
                    UserContractsProcessState(listOf(ownerId))
                }
        }

    private fun pollTransformer(
        currentState: UserContractsProcessState
    ): P_2<AuthState, UserContractsProcessState> {
        return P_2 { state ->
            applyState(currentState, state)
        }
    }

    private fun applyState(
        currentState: UserContractsProcessState,
        state: I_2<AuthState>
    ): I_2<UserContractsProcessState> {
        return state.flatMap {
            // The exception is thrown inside flatMap, so RxJava delivers it as an error of the
            // returned Single.
            val id = currentState.protectedProcess?.id ?: throw IllegalStateException("Invalid process id")
            userContractsRepository.getProcess(id)
                .flatMap { updatedProcess ->
                    handleProcessStatus(it.copy(verificationCount = it.verificationCount + 1), currentState.copy(protectedProcess = updatedProcess))
                }
        }
    }
}
