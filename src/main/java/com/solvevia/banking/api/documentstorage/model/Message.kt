package com.solvevia.banking.api.documentstorage.model

import com.solvevia.banking.api.core.model.common.Id
import org.threeten.bp.ZonedDateTime
import java.io.Serializable

/**
 * A message of the postbox, which carries one document.
 * @property read Whether the user opened the message; null when the server does not say.
 * @property documentType The kind of the attached document, as the server names it.
 */
data class Message(
    val id: Id,
    val subject: String?,
    val creationDate: ZonedDateTime?,
    val read: Boolean?,
    val documentType: String?
) : Serializable
