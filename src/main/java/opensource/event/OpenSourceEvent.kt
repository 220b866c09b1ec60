/*
 * Defines the closed set of user actions on the open-source screen as a sealed interface, so a
 * `when` over it can be exhaustive.
 */
package opensource.event

import postbox.PostboxAppItemModel
import postbox.PostboxFilterItem

sealed interface OpenSourceEvent {
    data object OnToolbarNavigateBack : OpenSourceEvent

    data object OnEditClick : OpenSourceEvent

    data object OnEditDoneClick : OpenSourceEvent

    data object OnMarkClick : OpenSourceEvent

    /**
     * Carries the tapped app entry, unlike the argument-free objects.
     */
    data class OnItemClick(val item: PostboxAppItemModel) : OpenSourceEvent

    data class OnFilterClick(val filter: PostboxFilterItem) : OpenSourceEvent

    data object OnWebItemClick : OpenSourceEvent

    data object OnSelectAllClick : OpenSourceEvent
}
