/*
 * Rebuilds the web view screen's navigation arguments from a Bundle, applying the same defaults
 * the constructor declares when a key is absent. Strings and the boolean are read directly. A
 * missing url, or a null stored under url, title or webSsoMethod, throws IllegalArgumentException.
 * WebSsoMethod and WebViewParameters are fetched untyped with Bundle.get and cast, after a
 * reflective check that their class is Parcelable or Serializable; if it is neither, an
 * UnsupportedOperationException is thrown.
 */
package app.webview2

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.base.web.webview.model.WebViewParameters
import java.io.Serializable

/**
 * With only "url" in the bundle this yields showToolbar true, an empty title, WebSsoMethod.None
 * and null parameters, the same as calling the constructor with just a url.
 */
data class WebViewFragmentArgs(
    val url: String,
    val showToolbar: Boolean = true,
    val title: String = "",
    val webSsoMethod: WebSsoMethod = WebSsoMethod.None,
    val parameters: WebViewParameters? = null,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle:
                       Bundle): WebViewFragmentArgs {
            // The bundle needs this class loader set before any read, so that it can unparcel the
            // app's own Parcelable classes.
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
            val showToolbar: Boolean
            showToolbar = if (bundle.containsKey("showToolbar")) {
                bundle.getBoolean("showToolbar")
            } else { true }
            val title: String
            // Only a missing key falls back to ""; a key that is present but holds null throws.
            title = if (bundle.containsKey("title")) {
                bundle.getString("title")
                    ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else { "" }
            // url has no default, so its absence fails here instead of producing an empty string.
            if (!bundle.containsKey("url")) {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val url: String
            url = bundle.getString("url")
                ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            val webSsoMethod: WebSsoMethod
            if (bundle.containsKey("webSsoMethod")) {
                // The check looks at the declared class, not at the stored value, so it gives the
                // same answer on every call.
                if (Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java) ||
                    Serializable::class.java.isAssignableFrom(
                        WebSsoMethod::class.java
                    )
                ) {
                    // The unchecked cast throws ClassCastException if a different type was stored
                    // under this key.
                    webSsoMethod = bundle.get("webSsoMethod")
                            as WebSsoMethod?
                        ?: throw IllegalArgumentException("Argument \"webSsoMethod\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(
                        WebSsoMethod::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                webSsoMethod = WebSsoMethod.None
            }
            val parameters: WebViewParameters?
            if (bundle.containsKey("parameters")) {
                if (Parcelable::class.java.isAssignableFrom(WebViewParameters::class.java) ||
                    Serializable::class.java.isAssignableFrom(
                        WebViewParameters::class.java
                    )
                ) {
                    // A stored null is accepted here because parameters is nullable.
                    parameters = bundle.get("parameters")
                            as WebViewParameters?
                } else {
                    throw UnsupportedOperationException(
                        WebViewParameters::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                parameters = null
            }
            return WebViewFragmentArgs(url, showToolbar, title, webSsoMethod, parameters)
        }
    }
}
