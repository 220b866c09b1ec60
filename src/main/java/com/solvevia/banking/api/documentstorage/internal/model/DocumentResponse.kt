/*
 * Maps a document resource's attributes into the domain Document, with the resource id supplied by
 * the caller.
 */
package com.solvevia.banking.api.documentstorage.internal.model

import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.documentstorage.model.Document
import com.solvevia.banking.shared.util.date.parseZonedDateTime

/**
 * The attributes of a document resource as the endpoint sends them.
 */
internal data class DocumentResponse(
    val fileName: String? = null,
    val contentType: String? = null,
    val documentType: DocumentTypeResponse? = null,
    val creationDate: String? = null
) {
    /**
     * The id comes from the enclosing resource, not from the attributes. Of the nested type only
     * its name is kept, and the creation date is parsed only when present.
     */
    fun toDocument(id: String) = Document(
        Id(id),
        fileName,
        contentType,
        documentType?.name,
        creationDate?.parseZonedDateTime()
    )
}

/**
 * The nested document type object; only its name is read.
 */
internal data class DocumentTypeResponse(
    val name: String? = null
)
