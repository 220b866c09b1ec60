/*
 * Builds the navigation actions the card-details screen can fire, where each private data class
 * implements NavDirections by pairing a CardIds action id with a Bundle of its arguments. The
 * companion factories are the only way to create these actions from outside the class. The Bundle
 * is built again on every read of arguments, and the code picks putParcelable or putSerializable
 * by checking at runtime which interface the argument's class implements. The default-navigation
 * action carries no arguments at all.
 */
package com.solvevia.banking.creditcards.screens.carddetails

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.base.domain.CustomNameDTO
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import java.io.Serializable
import resources.CardIds

class CardDetailsDirections {

    private data class ToCustomNameFragment(val customNameDTO: CustomNameDTO) : NavDirections {
        override val actionId: Int = CardIds.toCustomNameFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check looks at the declared class, not the instance, so every call takes the
                // same branch; if CustomNameDTO is neither Parcelable nor Serializable, reading
                // arguments throws instead of navigating.
                if (Parcelable::class.java.isAssignableFrom(CustomNameDTO::class.java)) {
                    result.putParcelable("customNameDTO", this.customNameDTO as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CustomNameDTO::class.java)) {
                    result.putSerializable("customNameDTO", this.customNameDTO as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        CustomNameDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    private data class ToWebView(
        val url: String,
        val webSsoMethod: WebSsoMethod = WebSsoMethod.None,
        val title: String = "Example-Finance"
    ) : NavDirections {
        override val actionId: Int = CardIds.toWebView

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("url", this.url)
                // Unlike the custom-name action, a WebSsoMethod class that is neither Parcelable
                // nor Serializable is left out of the bundle rather than causing a throw, while
                // url and title are still put.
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

        @CheckResult
        fun toCustomName(customNameDTO: CustomNameDTO): NavDirections = ToCustomNameFragment(customNameDTO)

        @CheckResult
        fun toDefaultNavigation(): NavDirections {
            return ActionOnlyNavDirections(CardIds.toMfaBlocked)
        }

        @CheckResult
        fun toWebView(url: String, webSsoMethod: WebSsoMethod = WebSsoMethod.None, title: String = "Example-Finance"): NavDirections =
            ToWebView(url, webSsoMethod, title)
    }
}
