/*
 * Turns the repository's maintenance message into a banner state, showing an enabled message
 * either always or only on a random share of mappings set by its threshold.
 */
package messages

import app.banking.support.SeededRandom
import app.messages.contentful.MaintenanceMessageRepository
import banner.MaintenanceBannerState
import com.solvevia.banking.base.messages.domain.MaintenanceMessage
import io.reactivex.rxjava3.core.Single

class MaintenanceBannerMapper(
    private val contentfulMaintenanceRepository: MaintenanceMessageRepository,
    private val randomNumberGenerator: SeededRandom
) {

    companion object {
        const val BANNER_CACHE_SIZE = 8
    }

    private fun toMaintenanceState(maintenanceMessage: MaintenanceMessage): MaintenanceBannerState =
        if (maintenanceMessage.isEnabled) {
            maintenanceMessage.threshold?.let {
                // Each mapping draws afresh: with threshold 0.25, a draw of 0.2 shows the banner
                // and 0.7 hides it, while a null threshold always shows it.
                if (randomNumberGenerator.nextDouble(0.0, 1.0) <= it) {
                    MaintenanceBannerState.Enabled(
                        maintenanceMessage = maintenanceMessage
                    )
                } else {
                    MaintenanceBannerState.Disabled
                }
            } ?: MaintenanceBannerState.Enabled(maintenanceMessage = maintenanceMessage)
        } else {
            MaintenanceBannerState.Disabled
        }

    fun observeMaintenanceState(): Single<MaintenanceBannerState> {
        return contentfulMaintenanceRepository.getMaintenanceMessage().map {
            toMaintenanceState(maintenanceMessage = it)
        }
    }
}
