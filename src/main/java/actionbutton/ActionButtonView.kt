/*
 * Contract for a view exposing one nullable click listener beyond ViewBase.
 */
package actionbutton

import android.view.View
import ui2.ViewBase

interface ActionButtonView : ViewBase {

    fun setClickListener(listener: View.OnClickListener?)
}
