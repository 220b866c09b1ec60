package navigation

import androidx.navigation3.runtime.NavKey

/**
 * A screen of a Compose navigation flow: a key on the flow's back stack, saved with it.
 */
interface NavDestination : NavKey
