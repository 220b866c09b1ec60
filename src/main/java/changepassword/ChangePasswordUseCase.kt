/*
 * Changes the user's password through a chain of Rx steps. The self-service call returns a
 * ChangePassword that carries an MFA id. authorizeStep starts MFA verification on that id and lets
 * the chain continue only when the status is Authorized. confirmPasswordStep then confirms the
 * change with the change id, the MFA id and the password passed twice. The chain subscribes on the
 * IO scheduler, and on success the current user is updated so that passwordChangeRequired is
 * false.
 */
package changepassword

import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.SingleTransformer as P_2
import com.solvevia.banking.api.core.model.MfaStatus
import com.solvevia.banking.api.selfservice.domain.ChangePassword
import com.solvevia.banking.base.security.authentication.AuthError
import com.solvevia.banking.base.security.authentication.AuthenticationService
import compose.Keep
import app.scheduling.SchedulerProvider
import app.selfservice.SelfServiceProvider
import security.storage.UserManager

@Keep
class ChangePasswordUseCase(private val userManager: UserManager,
                            private val selfServiceApi: SelfServiceProvider,
                            private val authOperations: AuthenticationService,
                            private val schedulerProvider: SchedulerProvider) {

    /**
     * Nothing runs until subscription, and an error from any step, including ProcessNotAuthorized,
     * ends the chain and skips refreshUser.
     */
    fun changePassword(password: String): I_2<String> = selfServiceApi.service.changePassword(password)
            .compose(authorizeStep()) // authorize action
            .compose(confirmPasswordStep(password)) // change password
            .subscribeOn(schedulerProvider.ioScheduler)
            .doOnSuccess { refreshUser() } // tasks to perform after successful change

    // Tasks to perform after successful change
    private fun refreshUser() {
        // Stores a copy of the current user in which only passwordChangeRequired differs from what
        // getCurrentUser returned.
        userManager.setCurrentUser(userManager.getCurrentUser().copy(passwordChangeRequired = false))
    }

    // 1. Authorize step
    private fun authorizeStep() = P_2<ChangePassword, ChangePassword> { single ->
        single.flatMap { changePassword ->
            authOperations.startMfaVerification(changePassword.mfaId)
                    .flatMap { authState ->
                        when (authState.requireMfaProcess().status) {
                            // Any other status fails with ProcessNotAuthorized, so
                            // confirmPasswordChange is never called for it.
                            MfaStatus.Authorized -> I_2.just(changePassword)
                            else -> I_2.error(AuthError.ProcessNotAuthorized)
                        }
                    }
        }
    }

    // 2. change password
    private fun confirmPasswordStep(password: String) = P_2<ChangePassword, String> { single ->
        single.flatMap { changePassword ->
            selfServiceApi.service
                    .confirmPasswordChange(changePassword.id.value,
                            changePassword.mfaId.id, password, password)
                    .toSingleDefault(password)
        }
    }
}
