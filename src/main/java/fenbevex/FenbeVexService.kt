package fenbevex

import io.reactivex.rxjava3.core.Observable
import status.StartOutcome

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

    interface Startup {

        /**
         * Every outcome of the start, as it happens.
         */
        fun outcomes(): Observable<StartOutcome>
    }
}
