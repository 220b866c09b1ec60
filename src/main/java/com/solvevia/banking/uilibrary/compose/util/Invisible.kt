/*
 * Lets content take up its measured space in layout while drawing nothing, by measuring the child
 * but leaving it unplaced.
 */
package com.solvevia.banking.uilibrary.compose.util

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

// Keeps the measured size of the content but never places it.
internal object Invisible : LayoutModifier {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        // The empty placement block is what hides the content, and the incoming constraints pass
        // through unchanged.
        return layout(placeable.width, placeable.height) { }
    }

}
