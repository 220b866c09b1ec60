/*
 * Keeps the activity's content out of the recents screenshot: from API 33 by disabling it once in
 * onCreate, below 33 by setting FLAG_SECURE on pause and clearing it on resume.
 */
package app.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.LayoutRes
import app.banking.support.SdkVersion

abstract class ScreenshotGuardActivity(@LayoutRes layout: Int) : BaseActivity(layout) {

    @SuppressLint("NewApi")
    private fun disableRecentsScreenshot() {
        if (SdkVersion.sdkInt < 33) return
        setRecentsScreenshotEnabled(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disableRecentsScreenshot()
    }

    override fun onPause() {
        super.onPause()
        if (SdkVersion.sdkInt < 33) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    override fun onResume() {
        super.onResume()
        if (SdkVersion.sdkInt < 33) {
            // Clearing on resume means FLAG_SECURE only applies while paused, so screenshots of
            // the visible screen stay allowed.
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
