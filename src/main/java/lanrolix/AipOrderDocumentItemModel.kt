/*
 * Order overview item listing the document links shown for the order.
 */
package lanrolix

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.broker.mapping.DocumentLink

@z_2(parameters = 0)
internal data class AipOrderDocumentItemModel(
    val documents: List<DocumentLink>
) : AipOrderItem
