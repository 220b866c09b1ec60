package app.login.captcha

import androidx.compose.runtime.DisposableEffectResult
import hj.j_2

/**
 * Releases the captcha widget when the effect leaves the composition.
 */
class CaptchaWidgetDisposable(
    private val widget: j_2
) : DisposableEffectResult {
    /**
     * Called once, when the owning DisposableEffect leaves the composition.
     */
    override fun dispose() {
        widget.b()
    }
}
