/*
 * Turns an assistant action into in-app navigation. dispatch looks the action up in a fixed
 * handler map and runs the matching handler. Each handler resolves a string resource through the
 * injected getString and passes the result to one of the two injected navigation callbacks. Post
 * box and linked devices are opened as parsed deep-link URIs, while the contact form opens web
 * banking in a web view with the current session attached.
 */
package app.ai.actions

import androidx.navigation.NavDirections as o0_2
import android.net.Uri
import app.elrono.DigitalAgentAction
import app.webview.WebViewHelper
import com.solvevia.banking.base.navigation.DeepLinkTarget
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.base.web.webview.model.WebViewParameters
import compose.Keep2
import com.solvevia.banking.codes.CodeConstants
import renbetec.navigation.ToWebViewDirections

@Keep2
internal class AiActionDispatcher(
    private val safeNavigateDeepLink: (Uri) -> Unit,
    private val safeNavigate: (o0_2) -> Unit,
    private val getString: (Int) -> String,
    private val getSessionId: () -> String?
) {

    /**
     * The handlers are lambdas, so each target string is resolved only when that action is
     * dispatched, not when the object is built.
     */
    private val actionHandlers: Map<DigitalAgentAction, () -> Unit> = mapOf(
        DigitalAgentAction.OPEN_POST_BOX_ACTION to { openPostBox() },
        DigitalAgentAction.MANAGE_CONNECTED_DEVICES_ACTION to { openLinkedDevices() },
        DigitalAgentAction.CONTACT_FORM_ACTION to { openWebBankingWithSession() },
    )

    fun dispatch(aiAction: DigitalAgentAction) {
        // Any action without an entry in the map is ignored without error.
        actionHandlers[aiAction]?.invoke()
    }

    private fun openPostBox() {
        safeNavigateDeepLink(Uri.parse(getString(DeepLinkTarget.POSTBOX.id)))
    }

    private fun openWebBankingWithSession() {
        // With no session id the contact form is not opened at all, because the web banking URL
        // parameters are built from that id.
        val sessionId = getSessionId() ?: return
        val directions = ToWebViewDirections.create(
            url = getString(CodeConstants.web_banking_base_url),
            webSsoMethod = WebSsoMethod.WebBanking,
            parameters = WebViewParameters(urlParams = WebViewHelper.createUrlParameters(sessionId))
        )
        safeNavigate(directions)
    }

    private fun openLinkedDevices() {
        safeNavigateDeepLink(Uri.parse(getString(DeepLinkTarget.LINKED_DEVICES.id)))
    }
}
