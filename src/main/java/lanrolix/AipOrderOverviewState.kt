/*
 * Screen state for the order overview, tracking only loading.
 */
package lanrolix

import androidx.compose.runtime.internal.StabilityInferred as z_2

@z_2(parameters = 0)
internal data class AipOrderOverviewState(
    val loading: Boolean = false
)
