package app.login.captcha

import androidx.compose.runtime.DisposableEffectResult
import com.friendlycaptcha.android.sdk.FriendlyCaptchaWidgetHandle

/**
 * Releases the captcha widget when the effect leaves the composition.
 */
class CaptchaWidgetDisposable(
    private val widget: FriendlyCaptchaWidgetHandle
) : DisposableEffectResult {
    /**
     * Called once, when the owning DisposableEffect leaves the composition.
     */
    override fun dispose() {
        widget.destroy()
    }
}
