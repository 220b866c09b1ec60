package lanrolix

import H0.z_2
import app.broker.mapping.DocumentLink

/**
 * All document links for this item; nothing prevents an empty list.
 */
@z_2
internal data class ZenviRixDocumentItemModel(
    val documents: List<DocumentLink>
) : ZenviRixItem
