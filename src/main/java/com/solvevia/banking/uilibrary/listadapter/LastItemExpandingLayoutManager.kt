/*
 * Lays out a vertical list like LinearLayoutManager, but shifts the last item down into any space
 * left below it when its view type is listed. The chosen Alignment decides how far it moves. Other
 * items, and a last item with no free space, keep the default position.
 */
package com.solvevia.banking.uilibrary.listadapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import compose.Keep2

@Keep2
class LastItemExpandingLayoutManager(
    context: Context,
    private val expandTypes: List<Int>,
    private val gravity: Alignment = Alignment.CENTER
) : LinearLayoutManager(context) {

    // Moves the last item into the remaining free space when its view type is one of expandTypes.
    override fun layoutDecoratedWithMargins(child: View, left: Int, top: Int, right: Int, bottom: Int) {
        val pos = (child.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        val type = findViewByPosition(pos)
        if (pos >= itemCount - 1 && type != null) {
            val itemType = getItemViewType(type)
            val cellHeight = height - paddingBottom
            if (itemType in expandTypes && bottom < cellHeight) {
                when (gravity) {
                    Alignment.TOP -> super.layoutDecoratedWithMargins(child, left, top, right, bottom)
                    Alignment.CENTER -> {
                        // Example: cellHeight 1000 and bottom 600 give offset 200, so the item
                        // moves down to end at 800.
                        val offset = (cellHeight - bottom) / 2
                        super.layoutDecoratedWithMargins(child, left, top + offset, right, bottom + offset)
                    }
                    // Moves the item by the whole gap so its bottom meets cellHeight; with bottom
                    // 600 and cellHeight 1000 it shifts by 400.
                    Alignment.BOTTOM -> super.layoutDecoratedWithMargins(child, left, top + (cellHeight - bottom), right, cellHeight)
                }
            } else {
                super.layoutDecoratedWithMargins(child, left, top, right, bottom)
            }
        } else {
            super.layoutDecoratedWithMargins(child, left, top, right, bottom)
        }
    }

    enum class Alignment {
        TOP, CENTER, BOTTOM
    }
}
