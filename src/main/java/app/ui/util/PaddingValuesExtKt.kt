/*
 * Adds two PaddingValues edge by edge into new padding, resolving start and end with the current
 * composition's layout direction.
 */
package app.ui.util

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalLayoutDirection

@Composable
operator fun PaddingValues.plus(other: PaddingValues): PaddingValues {
	val top = calculateTopPadding() + other.calculateTopPadding()
	val bottom = calculateBottomPadding() + other.calculateBottomPadding()
	// Reading LocalLayoutDirection needs composition; in right-to-left layouts start is the right
	// edge, so absolute left and right paddings are mapped before being summed.
	val layoutDirection = LocalLayoutDirection.current
	val start = calculateStartPadding(layoutDirection) + other.calculateStartPadding(layoutDirection)
	val end = calculateEndPadding(layoutDirection) + other.calculateEndPadding(layoutDirection)
	return PaddingValues(
		start = start,
		top = top,
		end = end,
		bottom = bottom
	)
}
