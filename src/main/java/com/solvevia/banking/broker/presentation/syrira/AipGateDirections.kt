/*
 * Builds the NavDirections a gate screen follows onward: one to the amount destination carrying an
 * AipOrderDataModel, and one to the web view carrying a URL and a WebSsoMethod. Only the companion
 * factories create them, because the outer constructor and both action classes are private. Each
 * action builds a fresh Bundle whenever its arguments are read. It picks putParcelable or
 * putSerializable from the value's declared class.
 */
package com.solvevia.banking.broker.presentation.syrira

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import resources.R
import java.io.Serializable

class AipGateDirections private constructor() {
    companion object {
        /**
         * The returned directions do nothing until they are passed to navigate, so CheckResult
         * flags a call whose result is dropped.
         */
        @CheckResult
        fun toAipAmount(
            zenviRixData: AipOrderDataModel
        ): NavDirections = ToAipAmountFragment(zenviRixData)

        @CheckResult
        fun toWebView(
            url: String,
            webSsoMethod: WebSsoMethod
        ): NavDirections = ToWebView(url, webSsoMethod)
    }

    private data class ToAipAmountFragment(
        private val zenviRixData: AipOrderDataModel
    ) : NavDirections {
        override val actionId: Int = R.id.aipCreateNavigationFragment
        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val bundle = Bundle()
                // The check is on the declared class, not the runtime object, and Parcelable wins
                // when a type implements both.
                if (Parcelable::class.java.isAssignableFrom(AipOrderDataModel::class.java)) {
                    bundle.putParcelable("zenviRixData", zenviRixData as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AipOrderDataModel::class.java)) {
                    bundle.putSerializable("zenviRixData", zenviRixData as Serializable)
                } else {
                    // This is thrown only when arguments is read, as navigate does, not when the
                    // action is constructed.
                    throw UnsupportedOperationException(
                        AipOrderDataModel::class.java.name +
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
                // This action has no throwing branch, so a WebSsoMethod that is neither Parcelable
                // nor Serializable leaves the bundle holding only url.
                if (Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    bundle.putParcelable("webSsoMethod", webSsoMethod as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    bundle.putSerializable("webSsoMethod", webSsoMethod as Serializable)
                }
                return bundle
            }
    }
}
