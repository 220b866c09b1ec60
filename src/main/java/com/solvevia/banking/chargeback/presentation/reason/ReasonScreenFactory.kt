/*
 * Builds navigation directions for the chargeback reason flow: the claim explanation, the simple
 * chargeback screen, the reason screen and a web view. Each companion method returns either an
 * action-only direction or a private NavDirections data class. Each class's arguments getter packs
 * its fields into a Bundle under fixed keys, which the destination must read back by the same
 * names. The getters run on every access, so each read builds a new Bundle.
 */
package com.solvevia.banking.chargeback.presentation.reason

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.chargeback.R
import com.solvevia.banking.chargeback.presentation.common.arguments.ChargebackTransactionData
import java.io.Serializable

class ReasonScreenFactory {
    private data class ToClaimExplanationFragment(
        val isEditMode: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.to_claim_explanation_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isEditMode", this.isEditMode)
                return result
            }
    }

    private data class ToReasonFragment(
        val isEditMode: Boolean = false,
        val transactionData: ChargebackTransactionData? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.to_reason_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isEditMode", this.isEditMode)
                // The class check picks the Bundle method at run time: putParcelable if
                // ChargebackTransactionData implements Parcelable, otherwise putSerializable if it
                // is Serializable. If it is neither, the key is left out. A null transactionData
                // is stored as null under the key.
                if (Parcelable::class.java.isAssignableFrom(ChargebackTransactionData::class.java)) {
                    result.putParcelable("transactionData", this.transactionData as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ChargebackTransactionData::class.java)) {
                    result.putSerializable("transactionData", this.transactionData as Serializable?)
                }
                return result
            }
    }

    private data class ToWebViewFragment(
        val url: String,
        val showToolbar: Boolean = true,
        val webSsoMethod: WebSsoMethod = WebSsoMethod.None,
        val title: String = "",
    ) : NavDirections {
        override val actionId: Int = R.id.to_web_view_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("showToolbar", this.showToolbar)
                result.putString("url", this.url)
                // This makes the same run-time choice as for transaction data, but webSsoMethod
                // can't be null, since it defaults to WebSsoMethod.None, so the cast is to a
                // non-null type.
                if (Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    result.putParcelable("webSsoMethod", this.webSsoMethod as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    result.putSerializable("webSsoMethod", this.webSsoMethod as Serializable)
                }
                // The title is written even when it is the empty default, so the key is always
                // present.
                result.putString("title", this.title)
                return result
            }
    }

    companion object {
        @CheckResult
        fun createClaimExplanation(isEditMode: Boolean): NavDirections {
            return ToClaimExplanationFragment(isEditMode)
        }

        @CheckResult
        fun createSimpleScreen(): NavDirections {
            return ActionOnlyNavDirections(R.id.to_simple_chargeback_fragment)
        }

        @CheckResult
        fun createReason(
            isEditMode: Boolean = false,
            transactionData: ChargebackTransactionData? = null,
        ): NavDirections {
            return ToReasonFragment(isEditMode, transactionData)
        }

        /**
         * Named arguments pass each parameter unchanged to ToWebViewFragment, and the defaults
         * here repeat those of the data class.
         */
        @CheckResult
        fun createWebView(
            url: String,
            showToolbar: Boolean = true,
            webSsoMethod: WebSsoMethod = WebSsoMethod.None,
            title: String = "",
        ): NavDirections = ToWebViewFragment(
            url = url,
            showToolbar = showToolbar,
            webSsoMethod = webSsoMethod,
            title = title,
        )
    }
}
