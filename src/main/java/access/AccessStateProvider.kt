/*
 * Produces the user's access level as an Rx Single: with the DIGITAL_AGENT toggle off it emits
 * NO_ACCESS without calling the service, otherwise it fetches access data and maps it to a level.
 */
package access

import app.elrono.AccessLevel
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.renbetec.model.AccessData
import com.solvevia.banking.renbetec.model.FrontendType
import compose.Keep2
import renbetec.DigitalAgentService

@Keep2
class AccessStateProvider(
    private val repository: DigitalAgentService,
    private val featureToggleService: FeatureFlags
) {
    fun observeAccessState(): I_2<AccessLevel> {
        // The toggle is read when this method runs, not when the Single is subscribed.
        return if (featureToggleService.isEnabled(FeatureToggle.DIGITAL_AGENT)) {
            repository
                .fetchAccessData()
                .map(AccessDataMapper::map)
        } else {
            I_2.just(AccessLevel.NO_ACCESS)
        }
    }


    object AccessDataMapper {
        fun map(
            it: AccessData
        ): AccessLevel = when {
            // Access with NATIVE gives NOVA; no access or any other frontend type falls through to
            // NO_ACCESS.
            it.hasAccess && it.frontendType == FrontendType.NATIVE -> AccessLevel.NOVA
            it.hasAccess && it.frontendType == FrontendType.NON_NATIVE -> AccessLevel.GAIA
            else -> {
                AccessLevel.NO_ACCESS
            }
        }

    }
}
