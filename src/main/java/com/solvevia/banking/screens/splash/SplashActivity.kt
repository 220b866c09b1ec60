/*
 * Shows the splash layout and, once the logo's whenLaidOut callback fires, starts LoginActivity
 * with the logo as a shared element. It then finishes itself one second later. The layout is drawn
 * under the navigation bar.
 */
package com.solvevia.banking.screens.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import com.solvevia.banking.R
import com.solvevia.banking.base.ui.BaseActivity
import com.solvevia.banking.glue.monitoring.error.ErrorHandler
import com.solvevia.banking.screens.login.LoginActivity
import com.solvevia.banking.uilibrary.ui.extensions.whenLaidOut
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SplashActivity : BaseActivity(R.layout.activity_splash) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Let the layout extend behind the navigation bar
        window.decorView.apply {
            // OR-ing keeps any flags already set on the decor view.
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        }
        val logo = findViewById<ImageView>(R.id.splash_screen_logo)
        logo.whenLaidOut {
            runTransition()
        }
    }

    private fun runTransition() {
        // The Completable does no work; switching to io and back to the main thread makes the
        // login start run in a later main-thread pass instead of inside the layout callback, and
        // any error goes to ErrorHandler.error.
        addDisposable(
            Completable.complete()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete { startLoginActivityWithTransition() }
                .subscribe({}, (ErrorHandler)::error)
        )
    }

    private fun startLoginActivityWithTransition() {
        val intent = Intent(this@SplashActivity, LoginActivity::class.java)

        val logo = findViewById<View>(R.id.splash_screen_logo)
        val options = ActivityOptionsCompat
            .makeSceneTransitionAnimation(this@SplashActivity, androidx.core.util.Pair(logo, LOGO_TRANSITION_NAME))
        startActivity(intent, options.toBundle())

        // Disable default transition animation
        overridePendingTransition(0, 0)
        // Finishing is delayed by 1000 ms so the splash stays alive while the shared-element
        // transition runs; Handler() uses the current thread's looper, which is the main thread
        // here because of observeOn.
        Handler().postDelayed({ finish() }, 1000)
    }

    companion object {
        private const val LOGO_TRANSITION_NAME = "splash_logo_transition"
    }
}
