/*
 * Builds the navigation directions for the two screens reached from loan details: the custom-name
 * screen and the web view. The companion factories are the only way to create them, and they
 * return private data classes typed as NavDirections. Each class pairs an action id with an
 * arguments getter that builds a new Bundle under fixed keys every time it is read.
 */
package com.solvevia.banking.accounts.screens.loandetails

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.solvevia.banking.base.domain.CustomNameDTO
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import java.io.Serializable
import resources.R

class LoanDetailsDestinations {

    private data class ToCustomNameFragment(
        val customNameDTO: CustomNameDTO
    ) : NavDirections {
        override val actionId: Int = R.id.toCustomNameFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type check runs at runtime and prefers Parcelable over Serializable; if
                // CustomNameDTO is neither, the exception is thrown when arguments is read, not
                // when the directions are created.
                if (Parcelable::class.java.isAssignableFrom(CustomNameDTO::class.java)) {
                    result.putParcelable("customNameDTO", this.customNameDTO as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CustomNameDTO::class.java)) {
                    result.putSerializable("customNameDTO", this.customNameDTO as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        CustomNameDTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    /**
     * The defaults here match the factory's defaults, so calling toWebView with only a url gives
     * WebSsoMethod.None and the fixed title.
     */
    private data class ToWebView(
        val url: String,
        val webSsoMethod: WebSsoMethod = WebSsoMethod.None,
        val title: String = "Acme-App"
    ) : NavDirections {
        override val actionId: Int = R.id.toWebView

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("url", this.url)
                // There is no else branch here, so if WebSsoMethod is neither Parcelable nor
                // Serializable, the webSsoMethod key is left out of the Bundle and nothing is
                // thrown.
                if (Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    result.putParcelable("webSsoMethod", this.webSsoMethod as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    result.putSerializable("webSsoMethod", this.webSsoMethod as Serializable)
                }
                result.putString("title", this.title)
                return result
            }
    }

    companion object {

        /**
         * With CheckResult, lint warns if a caller builds these directions and discards them
         * without navigating.
         */
        @CheckResult
        fun toWebView(
            url: String,
            webSsoMethod: WebSsoMethod = WebSsoMethod.None,
            title: String = "Acme-App"
        ): NavDirections = ToWebView(url, webSsoMethod, title)

        @CheckResult
        fun toCustomName(
            customNameDTO: CustomNameDTO
        ): NavDirections = ToCustomNameFragment(customNameDTO)
    }
}
