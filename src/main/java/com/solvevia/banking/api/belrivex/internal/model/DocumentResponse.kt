package com.solvevia.banking.api.belrivex.internal.model

import com.solvevia.banking.api.belrivex.model.Document
import com.undabot.izzy.annotations.Type as JsonApiType
import com.undabot.izzy.models.IzzyResource as Resource

/**
 * A document of a terms release as the endpoint sends it.
 */
@JsonApiType(type = "document")
internal data class DocumentResponse(
    val title: String? = null,
    val pdfUri: String? = null,
    val sequenceNumber: Int? = null
) : Resource() {
    /**
     * Title and PDF address are required and throw IllegalStateException when missing; a missing
     * sequence number sorts first.
     */
    fun toDocument() = Document(
        id,
        checkNotNull(title) { "Required title field" },
        checkNotNull(pdfUri) { "Required pdfUri field" },
        sequenceNumber ?: 0
    )
}
