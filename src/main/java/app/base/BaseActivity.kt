/*
 * Base activity that turns on edge-to-edge drawing, locks screen orientation to portrait and
 * answers deep-link queries from its own launching intent. Deep-link start plays a custom
 * transition, and clearing a deep link closes the user session scope.
 */
package app.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import app.banking.support.findDeepLinkTarget
import app.di4.closeScope
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.solvevia.banking.base.navigation.DeepLinkSource
import com.solvevia.banking.base.navigation.DeepLinkTarget
import design.R
import androidx.annotation.LayoutRes

abstract class BaseActivity : AppCompatActivity, DeepLinkSource {

    constructor() : super()
    constructor(@LayoutRes layout: Int) : super(layout)

    private val disposables = CompositeDisposable()
    protected open val activityOptions = ActivityOptions()

    override fun onDeepLinkStarted() {
        overridePendingTransition(R.anim.gentle_transition, R.anim.gentle_transition_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the window already exists.
        enableEdgeToEdge()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun getDeepLinkTarget(clearIfTarget: DeepLinkTarget?): DeepLinkTarget? {
        val intent = intent
        val target = intent.findDeepLinkTarget(this)
        // Equality also holds when both are null, so a null clearIfTarget with no target found
        // clears the intent data too.
        if (clearIfTarget == target) intent.data = null
        return target
    }

    override fun onDeepLinkCleared() {
        // Closes the scope registered under the name USER_SESSION.
        closeScope("USER_SESSION")
    }

    /**
     * Subclasses override activityOptions to change these flags; refreshSession defaults to true.
     */
    protected data class ActivityOptions(
        val refreshSession: Boolean = true
    )
}
