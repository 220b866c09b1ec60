package com.solvevia.banking.api.documentstorage.internal.model

import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.documentstorage.model.Message
import com.solvevia.banking.shared.util.date.parseZonedDateTime

/**
 * The attributes of a postbox message as the endpoint sends them.
 */
internal data class MessageResponse(
    val subject: String? = null,
    val creationDate: String? = null,
    val isClientRead: Boolean? = null,
    val documentType: String? = null
) {
    fun toMessage(id: String) = Message(
        Id(id),
        subject,
        creationDate?.parseZonedDateTime(),
        isClientRead,
        documentType
    )
}

/**
 * What a message patch changes: the read flag and whether the message is archived.
 */
internal data class MessagePatchRequestData(
    val isClientRead: Boolean?,
    val isArchived: Boolean?
)

internal data class RelationshipData(
    val id: String,
    val type: String
)

internal data class RelationshipLink(
    val data: RelationshipData? = null
)

/**
 * The document a message carries.
 */
internal data class MessageRelationshipsData(
    val document: RelationshipLink? = null
)

/**
 * The message a document belongs to.
 */
internal data class RelationshipsData(
    val message: RelationshipLink? = null
)
