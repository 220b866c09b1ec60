package com.solvevia.banking.creditcards.domain

/**
 * Whether the card's full number and CVV are hidden, being looked up or shown.
 */
sealed class CredentialStatus {
    object Hidden : CredentialStatus()

    object Loading : CredentialStatus()

    data class Shown(val credential: CredentialLookupDTO) : CredentialStatus()
}
