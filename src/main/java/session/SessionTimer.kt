package session

import android.os.CountDownTimer
import org.threeten.bp.a_2
import org.threeten.bp.n_2

class SessionTimer {
    private var timer: CountDownTimer? = null
    private var finished = false
    private var onFinishCallback: (() -> Unit)? = null

    fun stop() {
        timer?.cancel()
        timer = null
        // Stopping never invokes the finish callback.
        finished = true
    }

    fun isRunning(): Boolean = !finished

    fun setOnFinishCallback(callback: () -> Unit) {
        onFinishCallback = callback
    }

    fun startUntil(expiresTime: n_2) {
        finished = false
        val millisUntilExpiry = a_2.c(n_2.e0(), expiresTime).n()
        // Already past the expiry time: finish right away
        if (millisUntilExpiry <= 0) {
            onFinishCallback?.invoke()
            return
        }
        // The tick interval has no effect, since onTick is empty.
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
