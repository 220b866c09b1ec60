/*
 * Builds NavDirections for the app settings flow. The classes that carry arguments are private, so
 * the companion factories are the only way to create them. Five settings screens use action-only
 * directions with no arguments. The change-password and web view directions pack their constructor
 * values into a new Bundle each time arguments is read. @CheckResult flags callers that drop the
 * returned directions instead of passing them to a navigate call.
 */
package com.solvevia.banking.profile.screens.appsettings

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import java.io.Serializable
import profile.R

class AppSettingsDestinations {

    /**
     * The default of true only applies when the class is built directly; toChangePasswordFragment
     * always passes a value.
     */
    private data class ToChangePasswordFragment(
        private val fromOnboarding: Boolean = true
    ) : NavDirections {
        override val actionId: Int = R.id.changePassword_actionFromTo_ChangePasswordFragment

        /**
         * A getter, so each read builds a fresh Bundle from the fields, for example
         * {fromOnboarding=false} when the factory is given false.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("fromOnboarding", this.fromOnboarding)
                return result
            }
    }

    /**
     * toWebView always passes webSsoMethod, so the None default only applies when the class is
     * built directly.
     */
    private data class ToWebView(
        private val url: String,
        private val webSsoMethod: WebSsoMethod = WebSsoMethod.None
    ) : NavDirections {
        override val actionId: Int = R.id.webView_actionFromTo_WebViewFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("url", this.url)
                // The storage form is picked at runtime. Parcelable is tried first, so a type that
                // implements both is stored as a parcelable. If WebSsoMethod implements neither,
                // the webSsoMethod key is left out and only url reaches the destination.
                if (Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    result.putParcelable("webSsoMethod", this.webSsoMethod as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    result.putSerializable("webSsoMethod", this.webSsoMethod as Serializable)
                }
                return result
            }
    }

    companion object {
        @CheckResult
        fun toChangePasswordFragment(fromOnboarding: Boolean): NavDirections =
            ToChangePasswordFragment(fromOnboarding)

        /**
         * Action-only directions carry an empty argument bundle, so the target screen gets only
         * what the graph action itself defines.
         */
        @CheckResult
        fun toFirstSettingsScreen(): NavDirections =
            ActionOnlyNavDirections(R.id.appSettings_actionTo_FirstSettingsScreen)

        @CheckResult
        fun toSecondSettingsScreen(): NavDirections =
            ActionOnlyNavDirections(R.id.appSettings_actionTo_SecondSettingsScreen)

        @CheckResult
        fun toThirdSettingsScreen(): NavDirections =
            ActionOnlyNavDirections(R.id.appSettings_actionTo_ThirdSettingsScreen)

        @CheckResult
        fun toFourthSettingsScreen(): NavDirections =
            ActionOnlyNavDirections(R.id.appSettings_actionTo_FourthSettingsScreen)

        @CheckResult
        fun toFifthSettingsScreen(): NavDirections =
            ActionOnlyNavDirections(R.id.appSettings_actionTo_FifthSettingsScreen)

        @CheckResult
        fun toWebView(url: String, webSsoMethod: WebSsoMethod): NavDirections =
            ToWebView(url, webSsoMethod)
    }
}
