/*
 * Decides where the app starts, hands off to that screen and finishes. onCreate holds the system
 * splash and routes by login state. The logged-in path goes through the navigator's logged-in
 * flow. The logged-out path builds the navigator's logged-out intent and fills in a photo transfer
 * link for shares, a token activation link for the A2A action, or else the incoming link. As a
 * DeepLinkHandler, it reports the link target in its own intent and clears that link once it is
 * consumed.
 */
package com.solvevia.banking.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import animations.R as AnimationsR
import com.solvevia.banking.base.R
import com.solvevia.banking.base.navigation.DeepLinkHandler
import com.solvevia.banking.base.navigation.DeepLinkTarget
import com.solvevia.banking.base.navigation.Navigator
import app.banking.support.findDeepLinkTarget
import app.files.copyToTempFile
import org.koin.android.ext.android.inject
import session.SessionChecker
import storage.clearStorage

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity(), DeepLinkHandler {

    private val navigator: Navigator by inject()
    private val sessionChecker: SessionChecker by inject()

    /**
     * Turns an incoming share into the photo transfer link, with the copied file's name in place
     * of the braced placeholder.
     */
    private fun buildShareUri(): Uri {
        var shareDeepLink = getString(DeepLinkTarget.PHOTO_TRANSFER.id)
        val placeholderWrapped = "{" + getString(R.string.share_file_name_placeholder) + "}"

        // The typed getParcelableExtra exists only from API 33, so older versions use the
        // deprecated untyped form.
        val fileUri: Uri? = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(Intent.EXTRA_STREAM)
        }

        val fileName = if (fileUri != null) {
            fileUri.copyToTempFile(applicationContext) ?: ""
        } else {
            ""
        }

        // Each braced placeholder becomes the name of the shared file's copy in filesDir/temp/,
        // which the photo transfer's capture opens, or an empty string when there is no stream
        // extra or the copy failed.
        shareDeepLink = shareDeepLink.replace(placeholderWrapped, fileName)
        return Uri.parse(shareDeepLink)
    }

    /**
     * Both checks must pass, and callingPackage is only set when the caller asked for a result, so
     * a plain startActivity with this action is not treated as A2A.
     */
    private fun isA2aIntent() =
        intent.action == INTENT_GOOGLE_A2A_ACTION
            && this.callingPackage == GOOGLE_PLAY_SERVICES_PACKAGE

    /**
     * Any SEND with a MIME type counts, even one without a stream extra; the link then gets an
     * empty file name.
     */
    private fun isShareIntent() =
        (intent.action == Intent.ACTION_SEND) && (intent.type != null)

    private fun routeStart() {
        if (sessionChecker.isLoggedIn()) {
            navigateToLoggedInFlow()
        } else {
            navigateToLoggedOutFlow()
        }
        // Finishing after either flow keeps the splash out of the back stack.
        finish()
    }

    private fun navigateToLoggedInFlow() {
        // A share goes on to the home host as the photo transfer's link, as to the logged-out one.
        if (isShareIntent()) intent.data = buildShareUri()
        navigator.startLoggedInFlow(this)
    }

    private fun navigateToLoggedOutFlow() {
        navigator.createLoggedOutIntent().apply {
            when {
                // Shares are checked before A2A, so an intent matching both is routed as a share.
                isShareIntent() -> {
                    flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK
                    data = buildShareUri()
                }

                isA2aIntent() -> {
                    // Forwarding the result lets the logged-out screen reply directly to the
                    // caller that started this activity.
                    flags = flags or Intent.FLAG_ACTIVITY_FORWARD_RESULT
                    data = Uri.parse(getString(DeepLinkTarget.GOOGLE_PAY_TOKEN_ACTIVATION.id))
                }

                else -> {
                    data = intent.data
                }
            }
        }.also(::startActivity)
    }

    override fun overrideTransitionAnimation() {
        overridePendingTransition(AnimationsR.anim.transition_enter, AnimationsR.anim.transition_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val splashscreen = installSplashScreen()
        // The splash is installed before super.onCreate, as the splash-screen library requires.
        super.onCreate(savedInstanceState)
        // The activity finishes right after routing, so the splash stays until then.
        splashscreen.setKeepOnScreenCondition {
            true
        }
        routeStart()
    }

    override fun consumeDeepLink(clearIfTarget: DeepLinkTarget?): DeepLinkTarget? {
        val target = intent.findDeepLinkTarget(this)
        // This is an identity check, so a null argument clears the data only when no target was
        // found.
        if (clearIfTarget === target) {
            intent.data = null
        }
        return target
    }

    override fun clearUserSession() {
        clearStorage(this, "USER_SESSION")
    }

    companion object {
        private const val INTENT_GOOGLE_A2A_ACTION = "com.solvevia.banking.a2a"
        private const val GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms"
    }
}
