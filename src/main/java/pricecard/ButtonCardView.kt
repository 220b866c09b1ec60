/*
 * Contract for a card view offering one nullable click listener beyond ViewBase.
 */
package pricecard

import android.view.View
import ui2.ViewBase

interface ButtonCardView : ViewBase {

    fun setClickListener(listener: View.OnClickListener?)
}
