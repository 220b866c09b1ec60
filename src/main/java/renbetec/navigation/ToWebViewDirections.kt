/*
 * Builds the navigation action that opens a web view with a URL, an SSO method and optional
 * parameters. create is the only way to get one, since both the outer constructor and the action
 * class are private. The returned NavDirections carries a fixed action id and packs its values
 * into a new Bundle each time arguments is read. Equality and hashing cover all three fields.
 */
package renbetec.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.renbetec.IdRes
import androidx.annotation.CheckResult as Provides
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.base.web.webview.model.WebViewParameters
import java.io.Serializable

class ToWebViewDirections private constructor() {
    companion object {
        @Provides
        fun create(
            url: String,
            webSsoMethod: WebSsoMethod,
            parameters: WebViewParameters?,
        ): NavDirections = ToWebViewAction(url, webSsoMethod, parameters)
    }

    private class ToWebViewAction(
        private val url: String,
        private val webSsoMethod: WebSsoMethod = WebSsoMethod.None,
        private val parameters: WebViewParameters? = null,
    ) : NavDirections {
        /**
         * The id is the same for every action, whatever its arguments.
         */
        override val actionId: Int = IdRes.primaryId

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                bundle.putString("url", this.url)
                // The put method is chosen from the declared type of WebSsoMethod. Parcelable is
                // used when both interfaces apply, and if the type is neither, the key is left out
                // of the Bundle.
                if (Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    bundle.putParcelable(
                        "webSsoMethod",
                        this.webSsoMethod as Parcelable
                    )
                } else if (Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    bundle.putSerializable(
                        "webSsoMethod",
                        this.webSsoMethod as Serializable
                    )
                }
                if (Parcelable::class.java.isAssignableFrom(WebViewParameters::class.java)) {
                    // A null parameters value is stored as a null entry under the key rather than
                    // being omitted.
                    bundle.putParcelable("parameters", this.parameters as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(WebViewParameters::class.java)) {
                    bundle.putSerializable("parameters", this.parameters as Serializable?)
                }
                return bundle
            }

        override fun hashCode(): Int {
            var result = this.url.hashCode()
            result = 31 * result + this.webSsoMethod.hashCode()
            // A null parameters value contributes 0 to the hash.
            result = 31 * result + (this.parameters?.hashCode() ?: 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToWebViewAction) return false
            if (this.url != other.url) return false
            if (this.webSsoMethod != other.webSsoMethod) return false
            if (this.parameters != other.parameters) return false
            return true
        }

        override fun toString(): String {
            return "ToWebView(url=${this.url}, webSsoMethod=${this.webSsoMethod}, parameters=${this.parameters})"
        }
    }
}
