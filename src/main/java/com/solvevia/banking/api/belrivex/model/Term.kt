package com.solvevia.banking.api.belrivex.model

import com.solvevia.banking.api.core.model.common.Identifier
import org.threeten.bp.ZonedDateTime
import java.io.Serializable

/**
 * A release of terms and conditions, valid from a date.
 * @property abstract A short summary of the changes.
 */
data class Term(
    val id: Identifier,
    val description: String,
    val validFrom: ZonedDateTime,
    val abstract: String?,
    val documents: List<Document>
) : Serializable
