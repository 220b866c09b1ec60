/*
 * Submits changed tax information and waits until the change is confirmed. requestTaxChange
 * returns MFA data. Its mfaId starts MFA verification, and the resulting auth state drives polling
 * of the tax process by its id. Each poll adds one to verificationCount. An INITIALIZED status
 * waits 500 ms and polls again until the count passes MAX_RETRIES. Final statuses become success
 * or a TaxInformationChangeStatus error. The Completable drops the status value, and toErrorResult
 * maps errors from every step.
 */
package app.personalinfo

import app.log.TrackingDispatcher
import app.scheduling.SchedulerProvider
import auth.state.AuthState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import com.solvevia.banking.api.base.exception.ApiException
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import com.solvevia.banking.api.selfservice.domain.TaxManagementMfaData
import com.solvevia.banking.api.selfservice.domain.TaxProcessMetaData
import com.solvevia.banking.api.selfservice.domain.TaxProcessStatus
import com.solvevia.banking.base.security.authentication.AuthenticationService
import com.solvevia.banking.customerdetails.domain.TaxInformationChangeStatus
import personal.info.TaxManagementService
import java.util.concurrent.TimeUnit

class TaxInformationUpdater(
  private val authOperations: AuthenticationService,
  private val repository: TaxManagementService,
  private val schedulerProvider: SchedulerProvider
) {

  /**
   * onErrorResumeNext sees every error in the chain, including the TaxInformationChangeStatus
   * errors from resolveStatus; those pass through toErrorResult unchanged.
   */
  fun updateTaxInformation(information: List<TaxInformation>): Completable =
    repository.requestTaxChange(information)
      .compose(createPollingTransformer())
      .ignoreElement()
      .onErrorResumeNext { toErrorResult(it) }

  private fun createPollingTransformer(): SingleTransformer<TaxManagementMfaData, TaxProcessStatus> {
    return SingleTransformer { changeRequest: Single<TaxManagementMfaData> ->
      changeRequest.flatMap { managementData: TaxManagementMfaData ->
        authOperations.startMfaVerification(managementData.mfaId)
          .compose(createStatusPoller(managementData.id))
      }
    }
  }

  // Fetches the process status and resolves it, counting each verification attempt
  private fun createStatusPoller(processId: Id): SingleTransformer<AuthState, TaxProcessStatus> {
    // Each pass fetches the process once and hands resolveStatus a copy of the state with the
    // count raised by one. A rescheduled poll feeds that copy back into a new poller, so the count
    // grows by one per fetch.
    return SingleTransformer { authStateSingle ->
        authStateSingle.flatMap { authState ->
          repository.getTaxProcess(processId)
            .flatMap { processStatus ->
              resolveStatus(authState.copy(verificationCount = authState.verificationCount + 1), processStatus, processId)
            }
        }
    }
  }

  private fun resolveStatus(
    authState: AuthState,
    processStatus: TaxProcessMetaData,
    processId: Id
  ): Single<TaxProcessStatus> = when (processStatus.status) {
    // If verification starts with count 0, polls 1 to 8 are rescheduled and poll 9 (count 9 > 8)
    // fails. That gives eight 500 ms delays, about 4 s of waiting plus request time.
    TaxProcessStatus.INITIALIZED ->
      if (authState.verificationCount > MAX_RETRIES) {
        Single.error(TaxInformationChangeStatus.ChangeNotConfirmed)
      } else {
        // The delay sits before the new poller, so getTaxProcess is called only after the 500 ms
        // wait on the IO scheduler.
        Single.just(authState)
          .delay(500, TimeUnit.MILLISECONDS, schedulerProvider.ioScheduler)
          .compose(createStatusPoller(processId))
      }
    // SUCCESSFUL is the only status that lets the Completable finish without an error.
    TaxProcessStatus.SUCCESSFUL ->  Single.just(processStatus.status)
    TaxProcessStatus.FAILED,
    TaxProcessStatus.CANCELLED,
    TaxProcessStatus.EXPIRED -> Single.error(TaxInformationChangeStatus.ChangeFailed)
    // An UNKNOWN status is reported to tracking as an error event with a null first argument
    // before the stream fails.
    TaxProcessStatus.UNKNOWN -> {
      val message = "Tax update status unknown: ${processStatus.status}"
      TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, Exception(message)))
      Single.error(TaxInformationChangeStatus.UnknownStatus)
    }
  }

  private fun toErrorResult(error: Throwable): Completable {
    // Only an ApiException carrying this exact error code becomes UsResidencyDeleteError; any
    // other error is passed on unchanged.
    return if (error is ApiException && error.error.errorCode == "possibly-us-tax-resident-error") {
      Completable.error(TaxInformationChangeStatus.UsResidencyDeleteError)
    } else {
      Completable.error(error)
    }
  }

  companion object {
    /**
     * Compared with a strict greater-than, so eight rescheduled polls are allowed before the ninth
     * INITIALIZED result fails.
     */
    private const val MAX_RETRIES = 8
  }
}
