/*
 * Stores a CardConfigurationState2 as a keyed view tag and finds the nearest one by checking a
 * view, then each parent that ViewParents reports, stopping when a parent is not a View.
 */
package app.bundle

import android.view.View
import app.viewtree.ViewParents

fun View.findAncestorTag(): CardConfigurationState2? {
    var view: View? = this
    while (view != null) {
        (view.getTag(ViewTags.ownerTagKey) as? CardConfigurationState2)?.let {
            return@findAncestorTag it
        }
        view = ViewParents.parentOf(view) as? View
    }

    return null
}

fun View.setOwnerTag(owner: CardConfigurationState2?) {
    setTag(ViewTags.ownerTagKey, owner)
}
