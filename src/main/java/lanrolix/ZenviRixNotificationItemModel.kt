package lanrolix

import H0.z_2

/**
 * Takes a plain String, not Text or a string resource id.
 */
@z_2
internal data class ZenviRixNotificationItemModel(
    val text: String
) : ZenviRixItem
