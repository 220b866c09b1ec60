/*
 * Builds the navigation targets that the AI order overview screen can request: a no-op action, a
 * PDF preview of a document URI, and a web view with a single sign-on method. Callers get plain
 * NavDirections from the companion factories. The private data classes behind those factories pick
 * the action ID and pack their values into a new Bundle each time arguments is read.
 */
package com.solvevia.banking.broker.presentation.aiporderoverview

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.broker.R
import java.io.Serializable

class AiOrderOverviewNavigation {
    companion object {

        /**
         * CheckResult flags any caller that builds a direction and then throws it away without
         * navigating.
         */
        @CheckResult
        fun empty(): NavDirections = ActionOnlyNavDirections(R.id.emptyAction)

        @CheckResult
        fun forDocumentUri(documentUri: String): NavDirections = DocumentPreviewDestination(documentUri)

        @CheckResult
        fun webView(
            url: String,
            webSsoMethod: WebSsoMethod,
        ): NavDirections = WebViewDestination(url, webSsoMethod)
    }

    /**
     * Data class equality compares the URI, so two previews of the same document are equal
     * directions.
     */
    private data class DocumentPreviewDestination(private val documentUri: String) : NavDirections {
        override val actionId: Int = R.id.toExAntePdfPreviewFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("documentUri", documentUri)
            }

        // Named after the navigation action
        override fun toString(): String = "ToExAntePdfPreviewFragment(documentUri=$documentUri)"
    }

    private data class WebViewDestination(
        private val url: String,
        private val webSsoMethod: WebSsoMethod = WebSsoMethod.None,
    ) : NavDirections {
        override val actionId: Int = R.id.toWebView

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("url", url)
                // Parcelable is tested first, so a WebSsoMethod that implements both interfaces is
                // stored as Parcelable. If it implements neither, the bundle holds only the url.
                when {
                    Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java) -> putParcelable(
                        "webSsoMethod",
                        webSsoMethod as Parcelable,
                    )

                    Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java) -> putSerializable(
                        "webSsoMethod",
                        webSsoMethod as Serializable,
                    )
                }
            }

        // Named after the navigation action
        override fun toString(): String = "ToWebView(url=$url, webSsoMethod=$webSsoMethod)"
    }
}
