/*
 * Builds the NavDirections the reason screen navigates with. Destinations needing no arguments get
 * ActionOnlyNavDirections, while two private data classes pack their fields into a new Bundle on
 * each read of arguments, so callers only see the companion's factory functions.
 */
package com.solvevia.banking.chargeback.presentation.reason

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.R
import com.solvevia.banking.base.web.webview.model.WebSsoMethod

/**
 * Where the reason screen leads: the instruction of a simple claim, the dispute web page, the
 * explanation screen or the reason screen again for a reason's follow-up list.
 */
internal class ChargebackReasonFragmentDirections {

    private data class ToWebView(val url: String, val ssoMethod: WebSsoMethod) : NavDirections {
        override val actionId: Int = R.id.to_web_view_fragment

        /**
         * The keys "url" and "webSsoMethod" have to match the names the web view destination
         * reads; the SSO method is stored as a Serializable.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("url", url)
                putSerializable("webSsoMethod", ssoMethod)
            }
    }

    private data class ToClaimExplanation(val isEditMode: Boolean) : NavDirections {
        override val actionId: Int = R.id.to_claim_explanation_fragment

        /**
         * The flag travels under the "isEditMode" key as a Boolean.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("isEditMode", isEditMode) }
    }

    companion object {
        fun createSimpleScreen(): NavDirections = ActionOnlyNavDirections(R.id.to_simple_chargeback_fragment)

        fun createWebView(url: String, ssoMethod: WebSsoMethod): NavDirections = ToWebView(url, ssoMethod)

        fun createClaimExplanation(isEditMode: Boolean): NavDirections = ToClaimExplanation(isEditMode)

        fun createReason(): NavDirections = ActionOnlyNavDirections(R.id.to_reason_fragment)
    }
}
