/*
 * Creates navigation directions to the web view destination, carrying a url and a WebSsoMethod in
 * the argument bundle. Callers only receive an opaque NavDirections from toWebView, while the data
 * class that builds the bundle stays private.
 */
package com.solvevia.banking.creditcards.screens.girocard

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.creditcards.R
import java.io.Serializable

class WebViewRoutes {

    companion object {
        @CheckResult
        fun toWebView(
            url: String,
            webSsoMethod: WebSsoMethod
        ): NavDirections = ToWebView(url, webSsoMethod)
    }

    private data class ToWebView(
        private val url: String,
        private val webSsoMethod: WebSsoMethod = WebSsoMethod.None
    ) : NavDirections {
        override val actionId: Int = R.id.toWebView

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("url", url)
                // The type check runs on the WebSsoMethod class at runtime. Parcelable wins over
                // Serializable, and if the class is neither, the webSsoMethod key is left out of
                // the bundle.
                if (Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    putParcelable("webSsoMethod", webSsoMethod as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    putSerializable("webSsoMethod", webSsoMethod as Serializable)
                }
            }
    }
}
