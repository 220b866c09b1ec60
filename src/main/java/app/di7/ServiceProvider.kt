/*
 * Provides a navigation action built from ViewIds.viewIdHeader with no arguments; the imports
 * rename the androidx CheckResult and navigation direction types.
 */
package app.di7

import androidx.annotation.CheckResult as Provides
import androidx.navigation.ActionOnlyNavDirections as ButtonStyle
import androidx.navigation.NavDirections as FragmentDestination

class ServiceProvider {

    companion object {
        @Provides
        fun toStartDestination(): FragmentDestination {
            return ButtonStyle(ViewIds.viewIdHeader)
        }
    }
}
