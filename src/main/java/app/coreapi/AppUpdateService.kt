package app.coreapi

import io.reactivex.rxjava3.core.Single

/**
 * Tells whether this app version must be updated before use.
 */
interface AppUpdateService {
    fun isUpdateRequired(appVersion: String): Single<Boolean>
}
