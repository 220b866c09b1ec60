/*
 * View contract for a toggle with separate track and thumb click listeners.
 */
package app.ui.view

import android.view.View
import ui2.ViewBase

interface ToggleView : ViewBase {
    fun setTrackClickListener(listener: View.OnClickListener?)

    fun setThumbClickListener(listener: View.OnClickListener?)
    fun setIndicatorVisibility(visibility: Int)
}
