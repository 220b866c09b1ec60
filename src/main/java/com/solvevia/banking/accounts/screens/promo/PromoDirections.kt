/*
 * Builds the navigation action that opens the web view destination with a URL and a WebSsoMethod.
 * Callers get it only through the Factory's toWebView, which hides the private ToWebView behind
 * the NavDirections type. The navigation component then reads actionId and the arguments Bundle
 * from it. Equality, hashing and toString all use both values, so two requests with the same URL
 * and method are equal.
 */
package com.solvevia.banking.accounts.screens.promo

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.solvevia.banking.accounts.R
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import java.io.Serializable

class PromoDirections private constructor() {
    private class ToWebView(
        private val url: String,
        private val webSsoMethod: WebSsoMethod
    ) : NavDirections {
        override val actionId: Int = R.id.to_webView

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("url", this.url)
                // The type check runs each time arguments is read: Parcelable is tried first, then
                // Serializable. A Kotlin enum takes the Serializable branch, because every enum is
                // Serializable through java.lang.Enum.
                if (Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    result.putParcelable("webSsoMethod", this.webSsoMethod as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    result.putSerializable("webSsoMethod", this.webSsoMethod as Serializable)
                } else {
                    // This fails only when the arguments are read, not when the action is created,
                    // so a bad type shows up at navigation time.
                    throw UnsupportedOperationException(WebSsoMethod::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToWebView) return false

            if (this.url != other.url) return false
            if (this.webSsoMethod != other.webSsoMethod) return false

            return true
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + webSsoMethod.hashCode()
            return result
        }

        override fun toString(): String = "ToWebView(url=${this.url}" +
                ", webSsoMethod=${this.webSsoMethod}" +
                ")"
    }

    companion object Factory {
        /**
         * CheckResult makes lint warn when a caller builds the action but never passes it on to
         * navigate.
         */
        @CheckResult
        fun toWebView(url: String, webSsoMethod: WebSsoMethod):
                NavDirections = ToWebView(url, webSsoMethod)
    }
}
