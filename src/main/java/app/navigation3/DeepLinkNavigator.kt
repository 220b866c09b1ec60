/*
 * Implements DeepLinkRouter by turning each routing request into an Android intent started from
 * the held context. Home, login and onboarding redirects all go through startActivityWithTarget.
 * It starts the activity in a new task that clears the old one and attaches the deep-link target,
 * plus any error and message. External URLs and documents are opened directly. Each path that
 * receives a source calls onDeepLinkStarted on it only after startActivity returns. Logout and
 * dialing take no source.
 */
package app.navigation3

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.banking.support.putDisplayError
import app.banking.support.putDisplayMessage
import app.banking.support.setDeepLinkData
import app.di7.LinkConstants
import com.solvevia.banking.R.string as StringIds
import com.solvevia.banking.base.file.pdfpreview.model.PdfDownloadSource
import com.solvevia.banking.base.file.pdfpreview.view.PdfPreviewActivity
import com.solvevia.banking.base.model.LogoutType
import com.solvevia.banking.base.navigation.DeepLinkRouter
import com.solvevia.banking.base.navigation.DeepLinkSource
import com.solvevia.banking.base.navigation.DeepLinkTarget
import com.solvevia.banking.home.screens.HomeActivity
import com.solvevia.banking.screens.BankingAppActivity
import compose.Keep2
import intent.util.openUri
import intent.util.toUri

@Keep2
internal class DeepLinkNavigator(private val context: Context) : DeepLinkRouter {

    override fun redirectToExternalBrowser(source: DeepLinkSource?, url: String) {
        url.toUri().openUri(context)
        // The source is told the link started only after the browser intent has been launched.
        source?.onDeepLinkStarted()
    }

    /**
     * The document opens in the app's PDF viewer, which downloads it from its address.
     */
    override fun openDocument(navigationSource: DeepLinkSource?, fileUrl: String) {
        val intent = PdfPreviewActivity.createIntent(context, PdfDownloadSource.PDF_FILE_URL, fileUrl)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        navigationSource?.onDeepLinkStarted()
    }

    override fun redirectToHomeScreen(source: DeepLinkSource?, target: DeepLinkTarget?) =
        startActivityWithTarget(HomeActivity::class.java, source, target)

    override fun redirectToLogin(
        source: DeepLinkSource?, target: DeepLinkTarget?, error: Throwable?, messageTag: String?
    ) =
        startActivityWithTarget(BankingAppActivity::class.java, source, target, error, messageTag)

    override fun redirectToOnboarding(source: DeepLinkSource?, target: DeepLinkTarget?) =
        startActivityWithTarget(BankingAppActivity::class.java, source, target)

    override fun cancelRedirect(source: DeepLinkSource?) =
        redirectToExternalBrowser(source, context.getString(StringIds.app_package_url, "com.solvevia.banking"))

    override fun logout(logoutType: LogoutType) {
        // The logout URL is stored on the shared LOGOUT target before the activity starts, with
        // the {logoutType} placeholder replaced by the enum constant's name. Every later reader of
        // that field sees the most recent logout type.
        DeepLinkTarget.LOGOUT.urlWithParameters =
            context.getString(DeepLinkTarget.LOGOUT.id).replace("{logoutType}", logoutType.name)
        startActivityWithTarget(BankingAppActivity::class.java, target = DeepLinkTarget.LOGOUT)
    }

    override fun dialPhoneNumber(phoneNumber: String) {
        val callIntent = Intent(Intent.ACTION_DIAL).apply {
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            data = Uri.parse("tel:" + phoneNumber)
        }
        context.startActivity(callIntent)
    }

    private fun startActivityWithTarget(
        clazz: Class<*>,
        source: DeepLinkSource? = null,
        target: DeepLinkTarget? = null,
        error: Throwable? = null,
        messageTag: String? = null
    ) {
        val intent = Intent(context, clazz).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // An explicit target wins; the source's own target is used only when none is given,
            // and both may be null.
            val deeplinkTarget = target ?: source?.getDeepLinkTarget()
            setDeepLinkData(context, deeplinkTarget)
            putDisplayError(error)
            putDisplayMessage(messageTag)
        }
        context.startActivity(intent)
        source?.onDeepLinkStarted()
    }

    /**
     * Both limits are read from LinkConstants on every access rather than stored here.
     */
    override val redirectCount: Int get() = LinkConstants.MAX_DEEP_LINK_REDIRECT_COUNT

    override val retryCount: Int get() = LinkConstants.MAX_DEEP_LINK_RETRY_COUNT
}
