package app.ui.callbacks

import android.view.View

/**
 * [LoadCallbacks] that are bound to a view.
 */
interface ViewLoadCallbacks<T : View> : LoadCallbacks {
    /** The view the load targets. */
    val view: T
}
