/*
 * Simulates the second-factor module in memory. A BehaviorSubject of start outcomes decides
 * whether the module counts as initialized and active, and two plain flags track enrollment and
 * biometrics. Every callback runs synchronously, before its method returns. The last enrollment
 * callback is kept so stopEnrollment can report a failure to it.
 */
package fenbevex

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import status.EnrollResult
import status.InitResult
import io.reactivex.rxjava3.subjects.BehaviorSubject
import status.LoginState
import status.RemoveResult
import status.ResultCode
import status.StartOutcome
import status.TransactionState
import java.util.UUID

/**
 * Stand-in for the second-factor module on this device (its SDK is not part of this build): the
 * module starts at once, and a reset leaves it started with nothing enrolled. Enrollment succeeds at
 * once, and each login or transaction is confirmed as soon as it is asked for.
 */
class LocalFenbeVexService : FenbeVexService {

    /**
     * Seeded with SUCCESS, so the module counts as started from construction, and a new subscriber
     * to the startup outcomes gets SUCCESS at once.
     */
    private val outcomes = BehaviorSubject.createDefault(StartOutcome.SUCCESS)

    /**
     * Only SUCCESS is ever published, so startup subscribers see another SUCCESS after a reset.
     */
    override fun reset() {
        registered = false
        biometricsEnabled = false
        outcomes.onNext(StartOutcome.SUCCESS)
    }

    private var registered = false

    private var biometricsEnabled = false

    /**
     * Random for each instance, so every new service object has a different id.
     */
    private val fenbeVexId = UUID.randomUUID().toString()

    /**
     * Set by every startEnrollment, even when start is false, so that a later stopEnrollment can
     * notify it.
     */
    private var enrollmentCallback: ((RemoveResult) -> Unit)? = null

    /** The stand-in module has nothing to fetch before it starts. */
    override fun prepare() = Unit

    override fun initialize(context: Context, callback: (InitResult) -> Unit) = callback(
        if (isInitialized()) InitResult.ALREADY_INITIALIZED
        else InitResult.SUCCESS.also { outcomes.onNext(StartOutcome.SUCCESS) }
    )

    override fun getFenbeVexId(): String = fenbeVexId

    override fun getDhsAppId(): String = "local"

    /**
     * Reads the same subject as isInitialized, so the two always agree.
     */
    override fun isActive(): Boolean = outcomes.value == StartOutcome.SUCCESS

    override fun isInitialized(): Boolean = outcomes.value == StartOutcome.SUCCESS

    override fun isRegistered(): Boolean = registered

    override fun isBiometricsEnabled(): Boolean = biometricsEnabled


    /**
     * With start false the callback is only stored. With start true the device is marked enrolled
     * and SUCCESS is reported.
     */
    override fun startEnrollment(start: Boolean, callback: (RemoveResult) -> Unit) {
        enrollmentCallback = callback
        if (start) {
            registered = true
            callback(RemoveResult.SUCCESS)
        }
    }

    /**
     * The callback is cleared before it is called, so a second stop notifies nobody. With notify
     * false it is dropped without a call.
     */
    override fun stopEnrollment(notify: Boolean) {
        val callback = enrollmentCallback
        enrollmentCallback = null
        if (notify) callback?.invoke(RemoveResult.FAILED)
    }

    override fun checkAvailability(context: Context, callback: (ResultCode) -> Unit) =
        callback(if (isInitialized()) ResultCode.SUCCESS else ResultCode.MODULE_NOT_INITIALIZED)

    /**
     * The checks run in order, so an uninitialized module wins over an enabled flag. Only SUCCESS
     * sets the flag, so a second call gives ALREADY_ENROLLED.
     */
    override fun enableBiometrics(context: Context, callback: (EnrollResult) -> Unit) = callback(
        when {
            !isInitialized() -> EnrollResult.MODULE_NOT_INITIALIZED
            biometricsEnabled -> EnrollResult.ALREADY_ENROLLED
            else -> EnrollResult.SUCCESS.also { biometricsEnabled = true }
        }
    )

    override fun disableBiometrics(context: Context) {
        biometricsEnabled = false
    }

    override fun getEvents(): FenbeVexService.Events = object : FenbeVexService.Events {
        // Never emits and never completes.
        override fun pinResetRequested(): Observable<Unit> = Observable.never()

        // Each subscriber gets WILL_START, then SUCCESS, then completion.
        override fun loginStates(): Observable<LoginState> = Observable.just(LoginState.WILL_START, LoginState.SUCCESS)

        override fun transactionStates(): Observable<TransactionState> =
            Observable.just(TransactionState.WILL_START, TransactionState.SUCCESS)
    }

    override fun startup(): FenbeVexService.Startup = object : FenbeVexService.Startup {
        // hide stops callers from casting back to the subject and pushing outcomes themselves.
        override fun outcomes(): Observable<StartOutcome> = this@LocalFenbeVexService.outcomes.hide()
    }
}
