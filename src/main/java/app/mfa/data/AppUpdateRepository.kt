/*
 * Asks the remote update API whether an app version must be upgraded; isUpdateRequired wraps the
 * version in a request with a fixed device type and app id.
 */
package app.mfa.data

import app.coreapi.AppUpdateService
import app.remote.api.AppUpdateApi
import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.core.internal.model.AppUpdateRequest

internal class AppUpdateRepository(private val appUpdateApiService: AppUpdateApi) : AppUpdateService {

    override fun isUpdateRequired(appVersion: String): I_2<Boolean> {
        val request = JsonApiRequestModel(
            type = "appVersionUpgradeCheckRequest",
            attributes = AppUpdateRequest(
                deviceType = "android",
                appId = "banking-app",
                version = appVersion
            )
        )
        // Emits only the reply's forceUpgrade flag, and API errors pass through map to the
        // subscriber.
        return appUpdateApiService.checkUpgrade(request).map { it.attributes.forceUpgrade }
    }

    companion object
}
