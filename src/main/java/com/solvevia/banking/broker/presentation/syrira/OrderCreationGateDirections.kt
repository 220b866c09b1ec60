/*
 * Supplies two NavDirections: one to R.id.galviRiaFragment carrying an OrderCreationData under the
 * key orderData, and one to the web view carrying a URL and a WebSsoMethod. The private
 * constructor leaves the companion factories as the only way in. The action classes are private
 * too, so callers see plain NavDirections. The arguments getter builds its Bundle on every read,
 * choosing the put method from the value's declared class rather than its runtime type.
 */
package com.solvevia.banking.broker.presentation.syrira

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.broker.data.model.OrderCreationData
import resources.R
import java.io.Serializable

class OrderCreationGateDirections private constructor() {
    companion object {
        /**
         * This is marked CheckResult because building the directions has no effect until the
         * caller navigates with them.
         */
        @CheckResult
        fun toMarketSelection(
            orderData: OrderCreationData
        ): NavDirections = ToMarketSelectionFragment(orderData)

        @CheckResult
        fun toWebView(
            url: String,
            webSsoMethod: WebSsoMethod
        ): NavDirections = ToWebView(url, webSsoMethod)
    }

    private data class ToMarketSelectionFragment(
        private val orderData: OrderCreationData
    ) : NavDirections {
        override val actionId: Int = R.id.galviRiaFragment
        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(OrderCreationData::class.java)) {
                    bundle.putParcelable("orderData", orderData as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(OrderCreationData::class.java)) {
                    bundle.putSerializable("orderData", orderData as Serializable)
                } else {
                    // This is raised lazily, when the arguments are read during navigation, not in
                    // toMarketSelection.
                    throw UnsupportedOperationException(
                        OrderCreationData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return bundle
            }
    }

    private data class ToWebView(
        private val url: String,
        private val webSsoMethod: WebSsoMethod = WebSsoMethod.None
    ) : NavDirections {
        override val actionId: Int = R.id.web_view
        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val bundle = Bundle()
                // The url is always stored, even when both checks below leave the method value
                // out.
                bundle.putString("url", url)
                if (Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    bundle.putParcelable("webSsoMethod", webSsoMethod as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    bundle.putSerializable("webSsoMethod", webSsoMethod as Serializable)
                }
                return bundle
            }
    }
}
