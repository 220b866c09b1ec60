/*
 * Shared flow policy: upstream stays active five seconds after subscribers leave.
 */
package app.banking.support

import kotlinx.coroutines.flow.SharingStarted

object AppConstants {
    val defaultTimeout: SharingStarted = SharingStarted.WhileSubscribed(5000L)
}
