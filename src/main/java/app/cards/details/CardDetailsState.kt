/*
 * Screen state: a loading flag, credential visibility starting as Hidden, and the detail rows,
 * empty by default.
 */
package app.cards.details

import com.solvevia.banking.creditcards.domain.CredentialStatus

data class CardDetailsState(
    val isContentLoading: Boolean = false,
    val credentialStatus: CredentialStatus = CredentialStatus.Hidden,
    val items: List<CardDetailsItem> = emptyList(),
)
