/*
 * Keeps the customer's profile in an AbstractCache under the single key 0. fetchOne loads it from
 * the customer service, getProfile requests it through the base class's fetchOneAndCache, and
 * observeProfile streams the value held for that key.
 */
package personal.info

import app.banking.cache.AbstractCache
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.customer.model.profile.ProfileInformation
import customer.CustomerServiceProvider
import customer.personalinfo.types.ProfileInformationTypes
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class ProfileStore(store: ProfileInformationTypes, private val customerApi: CustomerServiceProvider, schedulerProvider: SchedulerProvider) : AbstractCache<Int, ProfileInformation>(store, schedulerProvider) {

    /**
     * Every profile maps to key 0, matching the constant key used by getProfile and
     * observeProfile.
     */
    override fun keyOf(value: ProfileInformation): Int = 0

    override fun fetchOne(key: Int): Single<ProfileInformation> {
        return this.customerApi.getCustomerService().getProfileInformation()
    }

    fun getProfile(): Single<ProfileInformation> {
        return this.fetchOneAndCache(0)
    }

    fun observeProfile(): Observable<ProfileInformation> {
        return this.observeOne(0)
    }

    override fun fetchAll(): Single<List<ProfileInformation>> = throw IllegalStateException("Not implemented")

    companion object
}
