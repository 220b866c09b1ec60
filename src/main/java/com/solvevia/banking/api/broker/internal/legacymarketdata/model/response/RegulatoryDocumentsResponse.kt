/*
 * Holds a decoded "regulatoryDocument" resource and copies it field for field into the
 * RegulatoryDocument model. The mapping adds no checks or conversions.
 */
package com.solvevia.banking.api.broker.internal.legacymarketdata.model.response

import com.undabot.izzy.annotations.Type as ResourceType
import com.undabot.izzy.models.IzzyResource as BrokerRepository
import com.solvevia.banking.api.broker.model.legacymarketdata.RegulatoryDocument

@ResourceType(type = "regulatoryDocument")
internal data class RegulatoryDocumentsResponse(
    val mandatory: Boolean,
    val version: String,
    val language: String,
    val documentTypeDisplayName: String,
    val fileUrl: String,
    val title: String,
    val filename: String
) : BrokerRepository() {

    /**
     * All seven fields are declared non-null. Each value therefore reaches the model exactly as
     * decoded, with no defaults filled in here.
     */
    fun toRegulatoryDocument(): RegulatoryDocument = RegulatoryDocument(
        mandatory = mandatory,
        version = version,
        language = language,
        documentTypeDisplayName = documentTypeDisplayName,
        fileUrl = fileUrl,
        title = title,
        filename = filename
    )
}
