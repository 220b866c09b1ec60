/*
 * Closed set of events the products code can raise: item taps with a content type, link and
 * optional sign-on target, several navigation requests, and button or cashback taps.
 */
package app.products

import androidx.annotation.StringRes
import com.solvevia.banking.base.messages.domain.productcontent.ProductContentType

sealed interface ProductEvent {
    data class OnItemClick(val type: ProductContentType?, val url: String, val ssoTarget: String?) : ProductEvent

    data object NavigateToBrokerAccountCreation : ProductEvent

    data object NavigateToRedCaseAddress : ProductEvent

    data object NavigateToRedCaseReferenceAccount : ProductEvent

    data object NavigateToRedCaseUSResidency : ProductEvent

    /**
     * The url is a string resource ID rather than a link, so it must be resolved to text before it
     * is used.
     */
    data class OnButtonClick(@StringRes val url: Int) : ProductEvent

    data class OnCashbackClick(val isUserEnrolled: Boolean) : ProductEvent
}
