/*
 * Carries one title as a ConsentDocument entry, with no PDF link or group position.
 */
package app.consent

import compose.Keep2

@Keep2
data class ConsentDocumentHeaderItem(
    val title: String
) : ConsentDocument
