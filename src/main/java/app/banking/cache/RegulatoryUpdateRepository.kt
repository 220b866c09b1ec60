/*
 * Passes regulatory-update reads, mark-as-read and dismiss straight to the self-service API. No
 * caching or scheduler is applied, so callers choose the thread when they subscribe.
 */
package app.banking.cache

import app.selfservice.SelfServiceProvider
import com.solvevia.banking.api.selfservice.domain.belletia.RegulatoryUpdates
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class RegulatoryUpdateRepository(private val selfServiceApi: SelfServiceProvider) {

    fun getRegulatoryUpdates(): Single<RegulatoryUpdates> {
        return selfServiceApi.service.getRegulatoryUpdates()
    }

    fun markRegulatoryUpdatesRead(): Completable {
        return selfServiceApi.service.markAsRead()
    }

    fun dismissRegulatoryUpdates(): Completable {
        return selfServiceApi.service.dismiss()
    }
}
