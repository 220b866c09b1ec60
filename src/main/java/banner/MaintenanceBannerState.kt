/*
 * Tells whether a maintenance banner shows; only Enabled carries the message to display.
 */
package banner

import com.solvevia.banking.base.messages.domain.MaintenanceMessage

sealed interface MaintenanceBannerState {
    data object Disabled : MaintenanceBannerState
    data class Enabled(val maintenanceMessage: MaintenanceMessage) : MaintenanceBannerState
}
