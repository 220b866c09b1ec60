package com.solvevia.banking.api.documentstorage.model

import com.solvevia.banking.api.core.model.common.Id
import org.threeten.bp.ZonedDateTime
import java.io.Serializable

/**
 * A stored document: its file and what kind of document it is.
 */
data class Document(
    val id: Id,
    private val fileName: String?,
    val contentType: String?,
    val documentType: String?,
    val creationDate: ZonedDateTime?
) : Serializable {
    fun getFileName(): String? = fileName
}
