/*
 * Requires a UserIdentifier in the USER_SESSION scope before the screen runs, and reports
 * foreground changes to the session manager from onStart and onStop.
 */
package app.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import app.di4.UserIdentifier
import app.di4.getOrCreateScope
import org.koin.android.ext.android.inject
import com.solvevia.banking.base.navigation.DeepLinkRouter
import session.SessionManager

abstract class SessionActivity(@LayoutRes layout: Int) : ScreenshotGuardActivity(layout) {

    private val sessionStore: SessionManager by inject()
    private val loginNavigator: DeepLinkRouter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without an identifier the activity hands off to the login route and finishes; the early
        // return skips setRefreshing so the refresh setting is left unchanged.
        if (getOrCreateScope("USER_SESSION").getOrNull<UserIdentifier>() == null) {
            loginNavigator.redirectToLogin(this)
            finish()
            return
        }

        sessionStore.setRefreshing(activityOptions.refreshSession)
    }

    override fun onStart() {
        super.onStart()
        sessionStore.onForegroundChanged(true)
    }

    override fun onStop() {
        super.onStop()
        sessionStore.onForegroundChanged(false)
    }
}
