package lanrolix

import H0.z_2

/**
 * Only tracks loading, which is false by default.
 */
@z_2
internal data class ZenviRixOverviewState(
    val loading: Boolean = false
)
