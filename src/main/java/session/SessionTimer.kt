/*
 * Counts down to a given moment with Android's CountDownTimer and calls the one registered
 * callback when time runs out. A finished flag tracks completion, and stop and startUntil also set
 * it.
 */
package session

import android.os.CountDownTimer
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

class SessionTimer {
    private var timer: CountDownTimer? = null
    private var finished = false
    private var onFinishCallback: (() -> Unit)? = null

    fun stop() {
        timer?.cancel()
        timer = null
        finished = true
    }

    /**
     * Also returns true before the first start, because finished begins as false.
     */
    fun isRunning(): Boolean = !finished

    fun setOnFinishCallback(callback: () -> Unit) {
        onFinishCallback = callback
    }

    fun startUntil(expiresTime: ZonedDateTime) {
        finished = false
        val millisUntilExpiry = Duration.between(ZonedDateTime.now(), expiresTime).toMillis()
        // Already past the expiry time: finish right away
        if (millisUntilExpiry <= 0) {
            finished = true
            onFinishCallback?.invoke()
            return
        }
        // The one-minute interval only affects onTick, which does nothing.
        timer = object : CountDownTimer(millisUntilExpiry, 60_000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                finished = true
                onFinishCallback?.invoke()
            }
        }
        timer?.start()
    }
}
