/*
 * Appends the lambda's modifier, built from an empty Modifier, only when condition is true.
 */
package app.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun Modifier.conditional(
	condition: Boolean,
	modifier: @Composable Modifier.() -> Modifier
): Modifier {
	return if (condition) { this.then(modifier((Modifier))) } else this
}
