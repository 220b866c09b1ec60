/*
 * Gives a list the size Dimens.scrolledSize while it is scrolling and 0.dp while it is still.
 */
package app.ui.util

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.Dimens

fun LazyListState.defaultSize(): Dp {
	return if (this.isScrollInProgress) {
		Dimens.scrolledSize
	}
	else {
		0.dp
	}
}
