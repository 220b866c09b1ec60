/*
 * Converts regulatory documents into sorted document links.
 */
package app.broker.mapping

import com.solvevia.banking.api.broker.model.legacymarketdata.RegulatoryDocument

/**
 * A null or empty list gives null, not an empty list. Since false sorts before true, mandatory
 * documents come first, then "de" ones within each group, and the stable sort keeps input order
 * for ties. Each title joins display name, language and version with underscores.
 */
internal fun List<RegulatoryDocument>?.toDocumentLinks(): List<DocumentLink>? {
    return this
        .takeUnless { it.isNullOrEmpty() }
        ?.sortedWith(
            compareBy(
                { !it.mandatory },
                { it.language != "de" }
            )
        )
        ?.map {
            DocumentLink(
                title = "${it.documentTypeDisplayName}_${it.language}_${it.version}",
                url = it.fileUrl
            )
        }
        ?.toList()
}
