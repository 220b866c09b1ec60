/*
 * Holds the loading flag and the ordered schedule rows.
 */
package app.lanrolix

import compose.Keep2

@Keep2
data class AipScheduleState(
    val isLoading: Boolean = false,
    val items: List<AipScheduleItem>
)
