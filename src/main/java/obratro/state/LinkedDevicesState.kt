/*
 * Screen state for linked devices: the items shown and whether loading is underway.
 */
package obratro.state

import compose.Keep2

@Keep2
data class LinkedDevicesState (
    val items: List<LinkedDevicesItem>,
    val isLoading: Boolean
) {
    companion object {
        fun createLoading(): LinkedDevicesState = LinkedDevicesState(items = emptyList(), isLoading = true)
    }
}
