/*
 * Supplies the single direction out of the PDF preview screen: a web view action carrying a URL
 * and a web SSO method. The companion factory wraps both values, and the Bundle is filled under
 * fixed keys each time arguments is read.
 */
package com.solvevia.banking.postbox.screens.pdfpreview

import androidx.navigation.NavDirections
import postboxids.ActionIds
import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import compose.Keep2
import java.io.Serializable
import androidx.annotation.CheckResult

@Keep2
class PdfPreviewDirections {
    companion object {
        @CheckResult
        fun toWebView(url: String, webSsoMethod: WebSsoMethod): NavDirections = ToWebView(url, webSsoMethod)
    }

    private data class ToWebView(
        private val url: String,
        private val webSsoMethod: WebSsoMethod = WebSsoMethod.None,
    ): NavDirections {
        override val actionId = ActionIds.webView
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("url", url)
                // This when has no else branch, so if WebSsoMethod were neither Parcelable nor
                // Serializable, the bundle would hold only "url" and nothing would be thrown.
                when {
                    Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java) -> putParcelable("webSsoMethod", webSsoMethod as Parcelable)
                    Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java) -> putSerializable("webSsoMethod", webSsoMethod as Serializable)
                }
            }
    }
}
