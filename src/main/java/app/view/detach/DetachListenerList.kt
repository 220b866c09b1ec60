/*
 * Keeps the detach listeners of one view in insertion order and notifies them newest first.
 */
package app.view.detach

internal class DetachListenerList {

    private val listeners = ArrayList<OnDetachListener>()

    fun addListener(listener: OnDetachListener) {
        listeners += listener
    }

    fun removeListener(listener: OnDetachListener) {
        // Adding does not block duplicates, and this removes only the first matching entry.
        listeners -= listener
    }

    fun dispatchDetach() {
        // Notify the most recently added listener first
        for (index in listeners.lastIndex downTo 0) {
            listeners[index].onDetach()
        }
    }
}
