/*
 * Stores a listener list and a marked-for-detach flag on any View through view tags. It then
 * notifies the listeners on a view and all its descendants, or on a ViewGroup's children. The list
 * is created on first access and kept in the tag, so later calls share it.
 */
package app.view.detach

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.ancestors
import androidx.core.view.r0_2

@SuppressLint("ExecutorRegistration")
fun View.addOnDetachListener(listener: OnDetachListener) {
    getDetachListeners().addListener(listener)
}

@SuppressLint("ExecutorRegistration")
fun View.removeOnDetachListener(listener: OnDetachListener) {
    getDetachListeners().removeListener(listener)
}

fun View.notifyDescendantsDetached() {
    // allViews yields this view itself and every descendant, so each one's listeners are notified.
    allViews.forEach { it.getDetachListeners().dispatchDetach() }
}

fun <T> T.notifyChildrenDetached() where T : ViewGroup {
    r0_2.a(this).forEach { it.getDetachListeners().dispatchDetach() }
}

fun View.setMarkedForDetach(marked: Boolean) {
    setTag(markedTagKey, marked)
}

/**
 * A missing tag, or a tag that is not a Boolean, reads as not marked.
 */
fun View.isMarkedForDetach() = (getTag(markedTagKey) as? Boolean) ?: false

/**
 * ancestors yields ViewParent objects, and some of them are not Views, so those are filtered out
 * before the flag is read.
 */
fun View.hasMarkedParent() = ancestors.filterIsInstance<View>().any { it.isMarkedForDetach() }

private fun View.getDetachListeners(): DetachListenerList {
    // A tag of another type under this key fails the cast with an exception rather than being
    // replaced.
    val listeners = getTag(listenerTagKey) as DetachListenerList?
    return if (listeners != null) listeners else {
        val newListeners = DetachListenerList()
        setTag(listenerTagKey, newListeners)
        newListeners
    }
}

/**
 * setTag with a key requires an application resource id, so both keys come from TagIds.
 */
private val listenerTagKey = TagIds.listenerHolder
private val markedTagKey = TagIds.markedForDetach
