/*
 * Changes a phone number as one Completable chain: request the change, start multi-factor
 * verification, poll the change process until it ends, then reload the profile. Each step takes
 * and returns a PhoneChangeConfiguration. The request step fills in mfaId and processId, which the
 * later steps depend on, so the compose order in changePhoneNumber must not change. Polling
 * repeats itself through processPollTransformer, with a delay on the computation scheduler.
 */
package app.personalinfo

import app.scheduling.SchedulerProvider
import app.settings2.PhoneChangeConfiguration
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.api.selfservice.domain.ConfigPhoneNumber
import com.solvevia.banking.api.selfservice.domain.PhoneProcessStatus
import com.solvevia.banking.api.selfservice.domain.TaxManagementAttributes
import com.solvevia.banking.base.security.authentication.AuthError
import com.solvevia.banking.base.security.authentication.AuthenticationService
import compose.Keep
import java.util.concurrent.TimeUnit
import personal.info.PhoneManagementService
import personal.info.ProfileStore

@Keep
class PhoneChangeInteractor(
    private val repository: PhoneManagementService,
    private val profileInformationRepository: ProfileStore,
    private val authOperations: AuthenticationService,
    private val schedulerProvider: SchedulerProvider
) {

    /**
     * Any error from a step, including a failed process, ends the Completable before the profile
     * reload.
     */
    fun changePhoneNumber(configuration: PhoneChangeConfiguration): Completable =
        Single.just(configuration)
            .compose(phoneConfigTransformer())
            .compose(changePhoneTransformer())
            .compose(processPollTransformer())
            .flatMapCompletable {
                // Reloads the profile and completes once it has loaded, discarding the value.
                profileInformationRepository.getProfile().ignoreElement()
            }

    private fun changePhoneTransformer() =
        SingleTransformer(this::applyChangePhone)

    /**
     * Emits the configuration unchanged once verification has started.
     */
    private fun applyChangePhone(single: Single<PhoneChangeConfiguration>) =
        single.flatMap { changePhone ->
            authOperations.startMfaVerification(changePhone.mfaId)
                .map { changePhone }
        }

    private fun phoneConfigTransformer() =
        SingleTransformer(this::applyPhoneConfig)

    /**
     * Builds the change request from the configuration and maps each tax entry to
     * TaxManagementAttributes; a null tax list is sent as null.
     */
    private fun applyPhoneConfig(single: Single<PhoneChangeConfiguration>) =
        single.flatMap {
            repository.requestPhoneChange(
                ConfigPhoneNumber(
                    phoneNumber = it.newPhoneNumber,
                    phoneType = it.phoneType,
                    phoneMedium = it.phoneMedium,
                    previousPhoneNumberId = it.prevPhoneId,
                    taxData = it.taxInformation?.map { taxInformation ->
                        TaxManagementAttributes(taxInformation.taxId, taxInformation.calraTor)
                    },
                    actionType = it.actionType
                )
            ).map { resultChangePhone ->
                it.copy(
                    mfaId = resultChangePhone.mfaId,
                    processId = resultChangePhone.id
                )
            }
        }

    // Declared type breaks the recursive inference with applyProcessPoll
    private fun processPollTransformer(): SingleTransformer<PhoneChangeConfiguration, PhoneChangeConfiguration> =
        SingleTransformer(this::applyProcessPoll)

    /**
     * Fetches the process status and, while it is INITIALIZED, waits PHONE_PROCESS_POLL_DELAY ms
     * and polls again, with no cap on attempts. For example, INITIALIZED twice and then SUCCESSFUL
     * makes three requests with at least 1000 ms of delay between them.
     */
    private fun applyProcessPoll(single: Single<PhoneChangeConfiguration>) =
        single.flatMap {
            // Fails the Single with IllegalStateException when processId is null.
            repository.getPhoneProcess(it.processId.checkProcessId())
                .flatMap { processMetaData ->
                    when (processMetaData.status) {
                        PhoneProcessStatus.INITIALIZED -> Single.just(it)
                            .delay(PHONE_PROCESS_POLL_DELAY, TimeUnit.MILLISECONDS, schedulerProvider.computationScheduler)
                            .compose(processPollTransformer())
                        // Only the success branch records the status on the configuration.
                        PhoneProcessStatus.SUCCESSFUL -> Single.just(it.copy(processStatus = processMetaData.status))
                        // Every other terminal status becomes AuthError.ProcessFailed.
                        PhoneProcessStatus.UNKNOWN,
                        PhoneProcessStatus.FAILED,
                        PhoneProcessStatus.CANCELLED,
                        PhoneProcessStatus.EXPIRED -> Single.error(AuthError.ProcessFailed)
                    }
                }
        }

    private fun Identifier?.checkProcessId() =
        checkNotNull(this) { "No process Id" }

    companion object {
        /**
         * Wait between polls, in milliseconds, on the computation scheduler.
         */
        private const val PHONE_PROCESS_POLL_DELAY = 500L
    }

}
