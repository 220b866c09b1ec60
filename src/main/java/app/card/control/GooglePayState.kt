/*
 * Holds whether Google Pay is available and whether it is active; both start false.
 */
package app.card.control

import androidx.compose.runtime.internal.StabilityInferred as z_2

@z_2(parameters = 0)
data class GooglePayState(val available: Boolean = false, val active: Boolean = false)
