/*
 * Supplies two NavDirections: one to R.id.briteNoFragment carrying an OrderChangeData under the
 * key orderData, and one to the web view carrying a URL and a WebSsoMethod. The outer class cannot
 * be instantiated, so callers reach these only through the companion factories. Each read of
 * arguments builds a new Bundle. A value whose declared class is neither Parcelable nor
 * Serializable is rejected for the order data but simply left out for the web method.
 */
package com.solvevia.banking.broker.presentation.syrira

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.broker.data.model.OrderChangeData
import resources.R
import java.io.Serializable

class ChangeOrderGateDirections private constructor() {
    companion object {
        @CheckResult
        fun toChangeOrder(
            orderData: OrderChangeData
        ): NavDirections = ToChangeOrder(orderData)

        @CheckResult
        fun toWebView(
            url: String,
            webSsoMethod: WebSsoMethod
        ): NavDirections = ToWebView(url, webSsoMethod)
    }

    private data class ToChangeOrder(
        private val orderData: OrderChangeData
    ) : NavDirections {
        /**
         * The destination id is fixed per action, and the bundle keys below must match the
         * argument names that destination declares.
         */
        override val actionId: Int = R.id.briteNoFragment
        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val bundle = Bundle()
                // Example: if OrderChangeData implements Parcelable, the first branch stores it
                // with putParcelable and the Serializable branch is never tried.
                if (Parcelable::class.java.isAssignableFrom(OrderChangeData::class.java)) {
                    bundle.putParcelable("orderData", orderData as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(OrderChangeData::class.java)) {
                    bundle.putSerializable("orderData", orderData as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        OrderChangeData::class.java.name +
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
