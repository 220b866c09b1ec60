package com.solvevia.banking.api.broker.model.legacymarketdata

import java.io.Serializable

/**
 * A document that the customer must be offered before trading an instrument, such as a key
 * information document.
 * @property mandatory Whether the customer must open the document before ordering.
 */
data class RegulatoryDocument(
    val mandatory: Boolean,
    val version: String,
    val language: String,
    val documentTypeDisplayName: String,
    val fileUrl: String,
    val title: String,
    val filename: String
) : Serializable
