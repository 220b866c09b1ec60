package com.solvevia.banking.broker.presentation.orderoverview

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.broker.R
import com.solvevia.banking.broker.data.model.ContentfulMessage
import java.io.Serializable

/**
 * Builds NavDirections for destinations reachable from the order overview.
 */
class OrderOverviewDirections {

    companion object {

        @CheckResult
        fun contentModalView(
            messageType: ContentfulMessage.Type
        ): NavDirections = ToContentModalView(messageType)

        @CheckResult
        fun exAntePdfPreview(
            documentUri: String
        ): NavDirections = ToExAntePdfPreviewFragment(documentUri)

        /**
         * Carries no arguments, only the action id.
         */
        @CheckResult
        fun toOverview(): NavDirections = ActionOnlyNavDirections(R.id.toOverview)

        /**
         * Defaults to no SSO. The overview passes WebBanking for its SSO page.
         */
        @CheckResult
        fun webView(
            url: String,
            webSsoMethod: WebSsoMethod = WebSsoMethod.None
        ): NavDirections = ToWebView(url, webSsoMethod)
    }

    private data class ToContentModalView(
        private val messageType: ContentfulMessage.Type
    ) : NavDirections {
        override val actionId: Int = R.id.toContentModalView

        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    // Parcelable is checked before Serializable. Enums are Serializable and take
                    // the second branch. Any other type throws when arguments are read. The
                    // "messageType" key must match the destination's argument name.
                    Parcelable::class.java.isAssignableFrom(ContentfulMessage.Type::class.java) -> {
                        putParcelable("messageType", messageType as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(ContentfulMessage.Type::class.java) -> {
                        putSerializable("messageType", messageType)
                    }
                    else -> throw UnsupportedOperationException(
                        "${ContentfulMessage.Type::class.java.name} must implement Parcelable " +
                            "or Serializable or must be an Enum."
                    )
                }
            }
    }

    private data class ToExAntePdfPreviewFragment(
        private val documentUri: String
    ) : NavDirections {
        override val actionId: Int = R.id.toExAntePdfPreviewFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString("documentUri", documentUri)
                }
            }
    }

    private data class ToWebView(
        private val url: String,
        private val webSsoMethod: WebSsoMethod = WebSsoMethod.None
    ) : NavDirections {
        override val actionId: Int = R.id.toWebView

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("url", url)
                // Unlike ToContentModalView, an unsupported type here is silently left out of the
                // bundle instead of throwing.
                when {
                    Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java) -> {
                        putParcelable("webSsoMethod", webSsoMethod as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java) -> {
                        putSerializable("webSsoMethod", webSsoMethod)
                    }
                    else -> { /* do nothing */ }
                }
            }
    }
}
