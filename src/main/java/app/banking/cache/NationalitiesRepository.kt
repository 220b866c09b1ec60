/*
 * Caches the single Nationalities value from the customer service under key 0. keyOf maps every
 * value to 0, fetchOne loads it, and observeNationalities watches that same key.
 */
package app.banking.cache

import app.cache.NationalitiesCache
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.customer.model.personalinformation.Nationalities
import customer.CustomerServiceProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class NationalitiesRepository(
    store: NationalitiesCache,
    private val customerApi: CustomerServiceProvider,
    schedulerProvider: SchedulerProvider
) : AbstractCache<Int, Nationalities>(
    store = store,
    schedulerProvider = schedulerProvider
) {
    /**
     * Every value maps to key 0, which is the key observeNationalities observes.
     */
    override fun keyOf(value: Nationalities) = 0

    override fun fetchOne(key: Int): Single<Nationalities> {
        return fetchNationalitiesOf(key)
    }

    override fun fetchAll(): Single<List<Nationalities>> {
        throw IllegalStateException("Not implemented")
    }

    /**
     * The key is not passed to the service, so every key loads the same nationalities.
     */
    private fun fetchNationalitiesOf(key: Int): Single<Nationalities> {
        return customerApi.getCustomerService().getNationalities()
    }

    fun observeNationalities(): Observable<Nationalities> {
        return super.observeOne(0)
    }

    companion object
}
