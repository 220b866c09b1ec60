package ui2

import android.view.View
import android.view.ViewGroup

/** A piece of a screen built from views: it makes its view once and lets go of it on teardown. */
interface ViewBase {
    /** Inflates the view; the container only supplies context and layout params. */
    fun createView(container: ViewGroup): View

    /** Drops the view's binding, so the inflated views can be released. */
    fun onDestroyView()
}
