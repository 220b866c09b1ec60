/*
 * Builds navigation actions for the profile area: callers use the companion factory functions,
 * which return the NavDirections interface and keep the private data classes behind it hidden.
 * Each class pairs a destination action ID from ViewIds with an arguments Bundle whose keys must
 * match the argument names the destination reads. The three static-page routes carry no arguments.
 */
package com.solvevia.banking.profile.screens.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ids.ViewIds
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.base.web.webview.model.WebViewParameters
import java.io.Serializable

class ProfileDirections {

    companion object DirectionsFactory {
        @CheckResult
        fun toAppSettings(showFurtherAccounts: Boolean = false): NavDirections =
            ActionMoreFragmentToAppSettingsFragment(showFurtherAccounts = showFurtherAccounts)

        @CheckResult
        fun toRenbeTec(userName: String, showInitialLoading: Boolean): NavDirections =
            ToRenbeTec(userName = userName, showInitialLoading = showInitialLoading)

        @CheckResult
        fun toFirstStaticPage(): NavDirections = ActionOnlyNavDirections(ViewIds.firstStaticPage)

        @CheckResult
        fun toSecondStaticPage(): NavDirections = ActionOnlyNavDirections(ViewIds.secondStaticPage)

        @CheckResult
        fun toThirdStaticPage(): NavDirections = ActionOnlyNavDirections(ViewIds.thirdStaticPage)

        @CheckResult
        fun toWebView(
            url: String,
            webSsoMethod: WebSsoMethod = WebSsoMethod.None,
            parameters: WebViewParameters? = null
        ): NavDirections =
            ToWebView(
                url = url,
                webSsoMethod = webSsoMethod,
                parameters = parameters
            )
    }

    /**
     * As a data class, two directions with equal arguments compare equal.
     */
    private data class ActionMoreFragmentToAppSettingsFragment(private val showFurtherAccounts: Boolean = false) : NavDirections {

        override val actionId: Int = ViewIds.actionMoreFragmentToAppSettingsFragment
        override val arguments: Bundle
            get() {
                // Each read builds a new Bundle, so edits made to one returned copy do not show up
                // in the next.
                val result = Bundle()
                result.putBoolean("showFurtherAccounts", showFurtherAccounts)
                return result
            }
    }

    private data class ToRenbeTec(
        private val userName: String,
        private val showInitialLoading: Boolean
    ) : NavDirections {

        override val actionId: Int = ViewIds.toRenbeTec
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // With userName "u1" and showInitialLoading true, the bundle holds userName="u1"
                // and showInitialLoading=true.
                result.putString("userName", userName)
                result.putBoolean("showInitialLoading", showInitialLoading)
                return result
            }
    }

    private data class ToWebView(
        private val url: String,
        private val webSsoMethod: WebSsoMethod = WebSsoMethod.None,
        private val parameters: WebViewParameters? = null
    ) : NavDirections {

        override val actionId: Int = ViewIds.toWebView
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("url", url)
                // Store each value as Parcelable or Serializable, depending on what its type supports
                if (Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    result.putParcelable("webSsoMethod", webSsoMethod as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    result.putSerializable("webSsoMethod", webSsoMethod as Serializable)
                }
                if (Parcelable::class.java.isAssignableFrom(WebViewParameters::class.java)) {
                    // A null parameters value is stored as an explicit null under the key rather
                    // than being left out.
                    result.putParcelable("parameters", parameters as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(WebViewParameters::class.java)) {
                    result.putSerializable("parameters", parameters as Serializable?)
                }
                return result
            }
    }
}
