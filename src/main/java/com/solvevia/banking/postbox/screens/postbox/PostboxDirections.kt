/*
 * Defines the directions that leave the postbox screen. One opens a PDF preview with a document
 * id, title and document type; the other opens a web view with a URL and a web SSO method. Each
 * companion factory wraps its arguments in a private data class, whose arguments getter writes a
 * new Bundle under fixed key names on every read. Receiving screens must read those same keys.
 */
package com.solvevia.banking.postbox.screens.postbox

import androidx.navigation.NavDirections
import postboxids.ActionIds
import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import compose.Keep2
import java.io.Serializable
import androidx.annotation.CheckResult

@Keep2
class PostboxDirections {
    companion object {
        @CheckResult
        fun toPdfPreview(documentId: Id, title: String, documentType: String): NavDirections =
            ToPdfPreview(documentId, title, documentType)

        @CheckResult
        fun toWebView(url: String, webSsoMethod: WebSsoMethod): NavDirections = ToWebView(url, webSsoMethod)
    }

    private data class ToPdfPreview(
        private val documentId: Id,
        private val title: String,
        private val documentType: String,
    ) : NavDirections {
        /**
         * Uses the same ActionIds source as ToWebView below, so the two actions differ only in the
         * id they pick from it.
         */
        override val actionId = ActionIds.pdfPreview
        override val arguments: Bundle
            get() = Bundle().apply {
                // The choice follows the declared type Id, so it is the same on every call.
                // Parcelable wins if Id is both, and a type that is neither throws when arguments
                // is first read, not when toPdfPreview is called.
                when {
                    Parcelable::class.java.isAssignableFrom(Id::class.java) -> putParcelable("documentId", documentId as Parcelable)
                    Serializable::class.java.isAssignableFrom(Id::class.java) -> putSerializable("documentId", documentId as Serializable)
                    else -> throw UnsupportedOperationException(Id::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The strings go in unchecked, so an empty title or documentType arrives as an
                // empty string under its key.
                putString("title", title)
                putString("documentType", documentType)
            }
    }

    private data class ToWebView(
        private val url: String,
        private val webSsoMethod: WebSsoMethod = WebSsoMethod.None,
    ): NavDirections {
        override val actionId = ActionIds.webView
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("url", url)
                // No else branch here, unlike documentId above: a WebSsoMethod that is neither
                // type would leave only "url" in the bundle.
                when {
                    Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java) -> putParcelable("webSsoMethod", webSsoMethod as Parcelable)
                    Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java) -> putSerializable("webSsoMethod", webSsoMethod as Serializable)
                }
            }
    }
}
