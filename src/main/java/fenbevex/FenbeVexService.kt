package fenbevex

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import status.EnrollResult
import status.InitResult
import status.LoginState
import status.RemoveResult
import status.ResultCode
import status.StartOutcome
import status.TransactionState

/**
 * The app's access to the second-factor module (FenbeVex) on this device.
 */
interface FenbeVexService {

    /**
     * Removes the module's enrollment and state from this device.
     */
    fun reset()

    /**
     * The module's start on this device.
     */
    fun startup(): Startup

    /**
     * Readies the module before [initialize].
     */
    fun prepare()

    /**
     * Starts the module on this device and reports how it went.
     */
    fun initialize(context: Context, callback: (InitResult) -> Unit)

    /**
     * The id of this device's module, which the core API knows the enrolled method by.
     */
    fun getFenbeVexId(): String

    /**
     * The module's app id, sent with an enrollment.
     */
    fun getDhsAppId(): String

    /**
     * Whether the module has started on this device, so it can confirm a login.
     */
    fun isActive(): Boolean

    /**
     * Whether the module has been set up on this device.
     */
    fun isInitialized(): Boolean

    /**
     * Whether this device is enrolled with the module.
     */
    fun isRegistered(): Boolean

    /**
     * Whether confirming with biometrics instead of the PIN is switched on.
     */
    fun isBiometricsEnabled(): Boolean

    /**
     * Starts the module's enrollment; the callback gets its result.
     */
    fun startEnrollment(start: Boolean, callback: (RemoveResult) -> Unit)

    fun stopEnrollment(notify: Boolean)

    /** Changes the PIN of the module on this device (app settings); the callback gets its result. */
    fun checkAvailability(context: Context, callback: (ResultCode) -> Unit)

    /** Switches confirming with biometrics on; the callback gets its result. */
    fun enableBiometrics(context: Context, callback: (EnrollResult) -> Unit)

    fun disableBiometrics(context: Context)

    /**
     * What the module reports while the user confirms on this device.
     */
    fun getEvents(): Events

    interface Events {
        fun pinResetRequested(): Observable<Unit>

        fun loginStates(): Observable<LoginState>

        fun transactionStates(): Observable<TransactionState>
    }

    interface Startup {

        /**
         * Every outcome of the start, as it happens.
         */
        fun outcomes(): Observable<StartOutcome>
    }
}
