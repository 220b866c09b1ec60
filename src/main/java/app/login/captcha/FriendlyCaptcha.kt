/*
 * Shows a captcha widget in Compose and passes each solved challenge's response string to the
 * caller. A widget handle is built once per context with the site key and a completion listener,
 * then embedded as an Android view of fixed height. A launched effect resets the widget when the
 * reset flag becomes true, and a disposable effect destroys it when the composable leaves the
 * composition.
 */
package app.login.captcha

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.friendlycaptcha.android.sdk.FriendlyCaptchaSDK
import com.friendlycaptcha.android.sdk.FriendlyCaptchaWidgetHandle

private val WIDGET_HEIGHT: Dp = 70.dp

/**
 * Composable wrapper for the FriendlyCaptcha Android SDK.
 */
@Composable
fun FriendlyCaptcha(
    onCaptchaChallengeCompleted: (solution: String) -> Unit,
    friendlyCaptchaSiteKey: String,
    reset: Boolean = false
) {
    val widget = rememberFriendlyCaptchaWidgetHandle(
        friendlyCaptchaSiteKey,
        onCaptchaChallengeCompleted
    )

    // Keyed on reset, so it reruns only when the flag changes, and a false value does nothing.
    LaunchedEffect(reset) {
        if (reset) {
            widget.reset()
        }
    }

    AndroidView(factory = { widget.view }, modifier = Modifier.height(WIDGET_HEIGHT))
    DisposableEffect(Unit) {
        CaptchaWidgetDisposable(widget)
    }
}

/**
 * Keeps a single widget handle per context across recompositions.
 */
@Composable
private fun rememberFriendlyCaptchaWidgetHandle(
    siteKey: String,
    onCaptchaChallengeCompleted: (solution: String) -> Unit
): FriendlyCaptchaWidgetHandle {
    val context = LocalContext.current
    return remember(context) {
        FriendlyCaptchaSDK(context, "eu")
            .createWidget(siteKey)
            .also { widget ->
                widget.setOnCompleteListener { event ->
                    onCaptchaChallengeCompleted(event.response)
                }
            }
    }
}
