package com.solvevia.banking.api.belrivex.model

import java.io.Serializable

/**
 * A document of a terms release, shown in the order of its sequence number.
 * @property pdfUri Where the PDF of the document is loaded from.
 */
data class Document(
    val id: String?,
    val title: String,
    val pdfUri: String,
    val sequenceNumber: Int
) : Serializable
