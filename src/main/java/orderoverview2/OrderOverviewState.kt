/*
 * The order overview's list rows together with a flag for whether loading is ongoing.
 */
package orderoverview2

import adapter.ListItem

data class OrderOverviewState(
    val viewList: List<ListItem>,
    val loading: Boolean,
)
