/*
 * Places items top to bottom, each directly below the one before, except that the last item is
 * pinned to the bottom edge when its matching entry in items is an instance of any of
 * bottomAlignTypes.
 */
package com.solvevia.banking.uilibrary.compose.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Density

class LastItemAtBottomArrangement(
    private val items: List<Any>,
    private vararg val bottomAlignTypes: Class<out Any>,
) : Arrangement.Vertical {

    override fun Density.arrange(
        totalSize: Int,
        sizes: IntArray,
        outPositions: IntArray
    ) {
        var params = 0
        var mTotalSize = params
        sizes.forEachIndexed { index, size ->
            // The last item is pinned to the bottom when it is of one of the given types
            items.getOrNull(index)?.let { curItem ->
                bottomAlignTypes.forEach { tartClass ->
                    if (tartClass.isAssignableFrom(curItem.javaClass) && index == sizes.lastIndex) {
                        // For example, totalSize 500 and a last size of 80 give position 420,
                        // which leaves a gap above the last item.
                        outPositions[index] = totalSize - size
                        return@forEachIndexed
                    }
                }
            }

            // Items with no entry in items, or with no matching type, go at the running offset.
            outPositions[index] = mTotalSize
            mTotalSize += size
        }
    }
}
