package logging

import app.log.TrackingDispatcher
import timber.log.Timber

/**
 * The app's log: messages go to the debug log, errors to the error tracking.
 */
object Logger {

    class Error(val message: String?, val error: Throwable)

    fun log(message: String) {
        Timber.d(message)
    }

    fun d(error: Throwable, message: String?) {
        Timber.d(error, message)
    }

    fun log(error: Error) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(error.message, error.error))
    }

    fun logException(error: Throwable) {
        log(Error(null, error))
    }

    fun error(error: Throwable) {
        log(Error(null, error))
    }
}
