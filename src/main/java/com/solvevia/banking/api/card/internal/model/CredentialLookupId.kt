package com.solvevia.banking.api.card.internal.model

import java.io.Serializable

/**
 * The id the server gives a credential lookup of a card.
 */
data class CredentialLookupId(val id: String) : Serializable
