/*
 * Defines the sealed type of seizures list rows, with a single object that stands for the empty
 * list.
 */
package app.seizures

import compose.Keep2

sealed interface SeizuresListItem {
	@Keep2
	object EmptySeizuresItem : SeizuresListItem
}
