/*
 * Turns a termsRelease JSON:API resource into the Term domain model, checking the required fields
 * as it converts.
 */
package com.solvevia.banking.api.belrivex.internal.model

import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.api.belrivex.model.Document
import com.solvevia.banking.api.belrivex.model.Term
import com.solvevia.banking.shared.util.date.parseZonedDateTime
import com.undabot.izzy.annotations.Type as JsonApiType
import com.undabot.izzy.models.IzzyResource as Resource

@JsonApiType(type = "termsRelease")
internal data class TermsReleasesResponse(
    val description: String? = null,
    val validFrom: String? = null,
    val abstract: String? = null,
    val documents: List<DocumentResponse>? = null
) : Resource() {
    /**
     * The caller supplies the id, and BaseConsentResponse passes each release's own id. A null id,
     * description or documents list, or a null validFrom or null parse result, throws
     * IllegalStateException. Only abstract may stay null.
     */
    fun toTerm(id: String?) = Term(
            checkNotNull(id) { "Required id field" }.let { Identifier(it) },
            checkNotNull(description) { "Required description field" },
            checkNotNull(validFrom?.parseZonedDateTime()) { "Required validFrom field" },
            abstract,
            checkNotNull(documents) { "Required documents field" }.map<DocumentResponse, Document> { it.toDocument() }
    )
}
