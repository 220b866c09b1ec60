/*
 * A section header entry in the linked devices list, holding a title and a subtitle.
 */
package obratro.state

import app.text3.Text
import compose.Keep2

@Keep2
data class LinkedDevicesSectionItem(
    val title: Text,
    val subtitle: Text,
) : LinkedDevicesItem
