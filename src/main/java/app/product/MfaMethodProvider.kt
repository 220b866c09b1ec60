/*
 * Streams linked MFA methods alongside the current auth identifier and forwards single-method
 * commands to the repository. An initial auth state gets fenbeVexId attached and becomes an
 * Observable, and each state then prefetches before repository updates are mapped into sorted
 * LinkedDevicesDTO values.
 */
package app.product

import app.banking.cache.MfaMethodRepository
import app.banking.support.sortPreferredMethods
import auth.state.AuthState
import com.solvevia.banking.api.core.model.MethodId
import com.solvevia.banking.base.security.authentication.AuthenticationService
import compose.Keep
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import obratro.LinkedDevicesDTO

@Keep
internal class MfaMethodProvider(
    private val mfaMethodRepository: MfaMethodRepository,
    private val authOperations: AuthenticationService,
) {

    /**
     * Subscribers see observeAll emissions only after prefetchAll succeeds; a failed prefetch ends
     * this stream with its error, since nothing here catches it.
     */
    fun observeMfaMethods(): Observable<LinkedDevicesDTO> {
        return authOperations.createInitialState()
            .compose(authOperations.attachFenbeVexId())
            .toObservable()
            .compose(toMfaStateTransformer())
    }

    /**
     * Every auth state runs a prefetch before subscribing to the repository, so the list reflects
     * fresh data. fenbeVexId may be null.
     */
    private fun toMfaStateTransformer() = ObservableTransformer<AuthState, LinkedDevicesDTO> { authStateSignal ->
        authStateSignal.flatMap { authState ->
            mfaMethodRepository.prefetchAll()
                .flatMapObservable { mfaMethodRepository.observeAll() }
                .map { mfaMethods ->
                    LinkedDevicesDTO(
                        fenbeVexId = authState.fenbeVexId,
                        mfaMethods = mfaMethods.sortPreferredMethods()
                    )
                }
        }
    }

    /**
     * Passes the id straight to enableMethod and returns its result unchanged.
     */
    fun confirmMethod(methodId: MethodId) = mfaMethodRepository.enableMethod(methodId)

    fun activateMethod(methodId: MethodId) = mfaMethodRepository.deleteMethod(methodId)
}
