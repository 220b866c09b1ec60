/*
 * Order overview item showing a notification from plain text.
 */
package lanrolix

import androidx.compose.runtime.internal.StabilityInferred as z_2

@z_2(parameters = 0)
internal data class AipOrderNotificationItemModel(
    val text: String
) : AipOrderItem
