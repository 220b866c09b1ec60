package app.countdown

import android.os.CountDownTimer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

/**
 * Owns the CountDownTimer and exposes a tiny listener API.
 */
class CountdownController {

    interface TickListener {
        fun onTick(formattedTime: String)
        fun onFinish()
    }

    private var timer: CountDownTimer? = null
    /**
     * Only minute-of-hour and seconds are shown. For example, 125000 ms shows "2:05".
     */
    private val formatter = SimpleDateFormat("m:ss", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    private var running: Boolean = false
    private var listener: TickListener? = null

    fun setListener(listener: TickListener) {
        this.listener = listener
    }

    val isRunning: Boolean get() = running

    private fun formatMillis(ms: Long): String = formatter.format(Date(ms))

    private fun cancelTimer() {
        running = false
        timer?.cancel()
        timer = null
    }

    /**
     * Starts (or restarts) a countdown from the given remaining duration.
     * Emits a tick about once per second.
     */
    fun startCountdown(duration: Duration) {
        cancelTimer()
        val millis = duration.toMillis()
        // A zero or negative duration reports onFinish at once and starts no timer. In that case
        // running stays false.
        if (millis <= 0L) {
            listener?.onFinish()
            return
        }
        timer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                listener?.onTick(formatMillis(millisUntilFinished))
            }

            override fun onFinish() {
                // cancelTimer clears running before cancelling, so a stopped or restarted
                // countdown never reports onFinish.
                if (running) {
                    running = false
                    listener?.onFinish()
                }
            }
        }.start()
        running = true
    }

    /**
     * Starts a countdown until the given time.
     */
    fun startUntil(until: ZonedDateTime) {
        // This is negative when until lies before the start point, which counts as already
        // finished.
        val remaining = Duration.between(ZonedDateTime.now(), until)
        startCountdown(remaining)
    }

    /**
     * Stops any running countdown and resets internal timer state.
     */
    fun stop() {
        cancelTimer()
    }

    companion object
}
