package app.result

import app.log.TrackingDispatcher
import io.reactivex.rxjava3.core.Notification

/**
 * Reports what failed in a stream of results: the error the stream ends with, or a value that is a
 * [Result.Error]. Other values and the completion pass without a report.
 */
fun <T> Notification<T>.handleNotification() {
    val cause = error ?: (value as? Result.Error)?.cause ?: return
    TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, cause))
}
