/*
 * Centers the only item of a vertical list in the space above the bottom padding; with two or more
 * items, layout is unchanged.
 */
package com.solvevia.banking.uilibrary.listadapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import compose.Keep2

@Keep2
class SingleItemCenteringLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun layoutDecoratedWithMargins(child: View, left: Int, top: Int, right: Int, bottom: Int) {
        val pos = (child.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        val type = findViewByPosition(pos)
        if (itemCount == 1 && type != null) {
            val cellHeight = height - paddingBottom
            // Clamped at zero so a tall item is never moved up; cellHeight 900 and bottom 300 give
            // offset 300.
            val offset = maxOf(0, (cellHeight - bottom) / 2)
            super.layoutDecoratedWithMargins(child, left, top + offset, right, bottom + offset) // center the item
        } else {
            super.layoutDecoratedWithMargins(child, left, top, right, bottom)
        }
    }
}
