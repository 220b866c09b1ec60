package app.cashin

import android.os.CountDownTimer

/**
 * CountDownTimer implementation that executes the given [callback]
 * when finishing counting. The callback must be no-arg.
 */
class CallbackTimer(
    delay: Long,
    private val callback: () -> Unit
) : CountDownTimer(delay, delay) {
    override fun onFinish() {
        callback()
    }

    /**
     * Interval equals delay, so ticks are ignored; only finishing runs the callback.
     */
    override fun onTick(millisUntilFinished: Long) = Unit
}
