package app.ui.util

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

// Measures the content but never places it, so it takes up space without being shown.
internal val EmptyMeasurePolicy = object : LayoutModifier {
	override fun MeasureScope.measure(
		measurable: Measurable,
		constraints: Constraints
	): MeasureResult {
		// Content is measured with the incoming constraints unchanged, so the space it reserves
		// matches its visible size.
		val placeable = measurable.measure(constraints)
		// The real size is reported so the parent lays out the same, and the empty block leaves it
		// undrawn.
		return layout(placeable.width, placeable.height, placementBlock = {})
	}
}
