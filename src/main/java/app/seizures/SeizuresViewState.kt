/*
 * Holds the seizures screen state. empty() gives a state that is not loading and has no items.
 */
package app.seizures

import lanvemex.SeizuresListItem
import compose.Keep2

@Keep2
data class SeizuresViewState(
	val isContentLoading: Boolean,
	val items: List<SeizuresListItem>
) {
	companion object {
		fun empty() = SeizuresViewState(
			false,
			emptyList()
		)
	}
}
