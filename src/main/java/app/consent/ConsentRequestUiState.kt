/*
 * Holds the consent request state; a fresh instance starts loading, with the confirm button idle
 * and no ids, message or items.
 */
package app.consent

import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.messages.domain.TermsConsentMessage
import compose.Keep2

@Keep2
data class ConsentRequestUiState(
    val loading: Boolean = true,
    val confirmButtonLoading: Boolean = false,
    val consentRequestIds: List<Id> = emptyList(),
    val consentMessage: TermsConsentMessage? = null,
    val consentItems: List<ConsentDocument> = emptyList()
) {
    companion object {
        /**
         * Same as calling the constructor with every default.
         */
        fun empty(): ConsentRequestUiState {
            return ConsentRequestUiState()
        }
    }
}
