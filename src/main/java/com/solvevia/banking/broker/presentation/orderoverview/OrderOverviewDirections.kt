/*
 * Builds the navigation actions that the order overview screens pass to navigate. The companion
 * functions are the only public entry points. Each returns a NavDirections whose actionId picks an
 * action in the navigation graph and whose arguments bundle holds the values under fixed keys.
 * Actions with no arguments use ActionOnlyNavDirections. The private classes carry a message type,
 * a document URI, or a URL with its sign-on method, and build a fresh bundle each time arguments
 * is read.
 */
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

class OrderOverviewDirections {

    /**
     * Holds the message type for the content modal. Equality and hash depend only on that type, so
     * two instances made for the same type are equal.
     */
    private class ToContentModalView(
        private val messageType: ContentfulMessage.Type,
    ) : NavDirections {

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check runs on the declared class, not on the value, so every call takes the
                // same branch. The cast in the chosen branch therefore cannot fail.
                if (Parcelable::class.java.isAssignableFrom(ContentfulMessage.Type::class.java)) {
                    result.putParcelable("messageType", messageType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ContentfulMessage.Type::class.java)) {
                    result.putSerializable("messageType", messageType as Serializable)
                } else {
                    // The exception is thrown when arguments is read, not when the direction is
                    // built. A type that is neither Parcelable nor Serializable only fails once
                    // the bundle is requested.
                    throw UnsupportedOperationException(
                        ContentfulMessage.Type::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        override val actionId: Int = R.id.action_messagesFragment

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToContentModalView) return false

            if (messageType != other.messageType) return false

            return true
        }

        override fun hashCode(): Int {
            return messageType.hashCode()
        }

        override fun toString(): String {
            return "ToContentModalView(messageType=$messageType)"
        }
    }

    private class ToExAntePdfPreviewFragment(
        private val documentUri: String,
    ) : NavDirections {

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The URI string is stored under the key documentUri as is, with no parsing or
                // check.
                result.putString("documentUri", documentUri)
                return result
            }

        override val actionId: Int = R.id.action_orderOverviewFragment_to_exAntePdfPreviewFragment
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToExAntePdfPreviewFragment) return false

            if (documentUri != other.documentUri) return false

            return true
        }

        override fun hashCode(): Int {
            return documentUri.hashCode()
        }

        override fun toString(): String {
            return "ToExAntePdfPreviewFragment(documentUri=$documentUri)"
        }
    }

    companion object {
        /**
         * CheckResult lets lint flag a call whose returned directions are dropped instead of
         * passed to navigate.
         */
        @CheckResult
        fun toRetry(): NavDirections = ActionOnlyNavDirections(R.id.action_order_overview_to_retry)

        @CheckResult
        fun toContentModalView(messageType: ContentfulMessage.Type): NavDirections = ToContentModalView(messageType)

        @CheckResult
        fun toExAntePdfPreviewFragment(documentUri: String): NavDirections =
            ToExAntePdfPreviewFragment(documentUri)

        @CheckResult
        fun toOverview(): NavDirections = ActionOnlyNavDirections(R.id.toOverview)

        @CheckResult
        fun webView(
            url: String,
            webSsoMethod: WebSsoMethod = WebSsoMethod.None
        ): NavDirections = ToWebView(url, webSsoMethod)
    }

    /**
     * As a data class, its equals, hashCode and toString come from both properties, unlike the
     * hand-written versions above.
     */
    private data class ToWebView(
        private val url: String,
        private val webSsoMethod: WebSsoMethod = WebSsoMethod.None
    ) : NavDirections {
        override val actionId: Int = R.id.toWebView

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("url", url)
                // Unlike ToContentModalView, a sign-on type that is neither Parcelable nor
                // Serializable is not an error here. In that case the bundle holds only url.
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
