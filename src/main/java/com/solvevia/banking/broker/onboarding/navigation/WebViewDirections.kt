/*
 * Builds navigation directions to the web view destination. The companion's toWebView wraps a URL,
 * an SSO method and optional parameters in a private NavDirections with action id IdRes.toWebView.
 * Its arguments Bundle is rebuilt on each read. Value equality over the three fields makes
 * directions built from the same inputs compare equal.
 */
package com.solvevia.banking.broker.onboarding.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.resource.IdRes
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.base.web.webview.model.WebViewParameters
import java.io.Serializable

class WebViewDirections private constructor() {

    private class ToWebView(
        private val url: String,
        private val webSsoMethod: WebSsoMethod = WebSsoMethod.None,
        private val parameters: WebViewParameters? = null,
    ) : NavDirections {
        override val actionId: Int = IdRes.toWebView

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("url", url)
                // Each argument type is checked at runtime for Parcelable first, then
                // Serializable; if it is neither, its key is left out of the Bundle.
                if (Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    putParcelable("webSsoMethod", webSsoMethod as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    putSerializable("webSsoMethod", webSsoMethod as Serializable)
                }
                if (Parcelable::class.java.isAssignableFrom(WebViewParameters::class.java)) {
                    // The safe cast lets a null parameters value be stored as a null entry under
                    // its key.
                    putParcelable("parameters", parameters as? Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WebViewParameters::class.java)) {
                    putSerializable("parameters", parameters as? Serializable)
                }
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Requiring the exact same runtime class keeps equals symmetric.
            if (other?.javaClass != javaClass) return false

            other as com.solvevia.banking.broker.onboarding.navigation.WebViewDirections.ToWebView
            if (url != other.url) return false
            if (webSsoMethod != other.webSsoMethod) return false
            if (parameters != other.parameters) return false

            return true
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            // Hashes the fields in the order equals compares them, using 31 as the multiplier;
            // null parameters contribute 0.
            result = 31 * result + webSsoMethod.hashCode()
            result = 31 * result + (parameters?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ToWebView(url=$url, webSsoMethod=$webSsoMethod, parameters=$parameters)"
        }
    }

    companion object {
        fun toWebView(
            url: String,
            webSsoMethod: WebSsoMethod = WebSsoMethod.None,
            parameters: WebViewParameters? = null,
        ): NavDirections = ToWebView(
            url = url,
            webSsoMethod = webSsoMethod,
            parameters = parameters,
        )
    }
}
