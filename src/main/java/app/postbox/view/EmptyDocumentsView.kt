/*
 * Adds the postbox empty state to a lazy list as five separate items: the web item first, then a
 * spacer, the empty-state illustration and two more spacers.
 */
package app.postbox.view

import androidx.compose.foundation.lazy.LazyListScope
import opensource.event.OpenSourceEvent

fun LazyListScope.emptyDocumentsView(
    onActionHandler: (OpenSourceEvent) -> Unit
) {
    item {
        PostboxItemProvider.PostboxWebItemView(onActionHandler)
    }
    item(content = EmptyDocumentsViewComposables.spacerAboveTitle)
    item(content = EmptyDocumentsViewComposables.emptyTextLambda)
    item(content = EmptyDocumentsViewComposables.spacerBelowText)
    item(content = EmptyDocumentsViewComposables.spacerBottom)
}
