/*
 * Builds the NavDirections the products overview uses to leave its screen, pairing each action id
 * with an argument Bundle. The companion factories are the only way in, since both data classes
 * are private. Each read of arguments builds a new Bundle, choosing putParcelable or
 * putSerializable by checking through reflection which interface the argument's type implements.
 */
package com.solvevia.banking.products.overview.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.base.navigation.BrokerOnboardingStartDestination
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import java.io.Serializable
import products.R

internal class ProductsNavigation {

    private data class ToDalbeRel(val startDestination: BrokerOnboardingStartDestination) : NavDirections {
        /**
         * The start destination travels only in the Bundle, under the key startDestination.
         */
        override val actionId: Int = R.id.toDalbeRel

        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    // Parcelable is tested first, so a type implementing both goes through
                    // putParcelable; an enum is Serializable and takes the second branch.
                    Parcelable::class.java.isAssignableFrom(BrokerOnboardingStartDestination::class.java) -> {
                        putParcelable("startDestination", startDestination as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(BrokerOnboardingStartDestination::class.java) -> {
                        putSerializable("startDestination", startDestination as Serializable)
                    }
                    else -> throw UnsupportedOperationException("${BrokerOnboardingStartDestination::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            }
    }

    /**
     * The None default is never used in this file, because toWebView always passes a method.
     */
    private data class ToWebView(
        val url: String,
        val webSsoMethod: WebSsoMethod = WebSsoMethod.None
    ) : NavDirections {
        override val actionId: Int = R.id.toWebView

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("url", url)
                // With no else branch, a WebSsoMethod that is neither Parcelable nor Serializable
                // leaves the webSsoMethod key out instead of throwing.
                when {
                    Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java) -> {
                        putParcelable("webSsoMethod", webSsoMethod as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java) -> {
                        putSerializable("webSsoMethod", webSsoMethod as Serializable)
                    }
                }
            }
    }

    companion object {

        /**
         * CheckResult flags callers that build directions and then drop them without navigating.
         */
        @CheckResult
        fun toPrimaryDestination(): NavDirections {
            return ActionOnlyNavDirections(R.id.toPrimaryDestination)
        }

        @CheckResult
        fun toFallbackDestination(): NavDirections {
            return ActionOnlyNavDirections(R.id.toFallbackDestination)
        }

        @CheckResult
        fun toWebView(url: String, webSsoMethod: WebSsoMethod): NavDirections {
            return ToWebView(url, webSsoMethod)
        }

        @CheckResult
        fun toDalbeRel(startDestination: BrokerOnboardingStartDestination): NavDirections {
            return ToDalbeRel(startDestination)
        }
    }
}
