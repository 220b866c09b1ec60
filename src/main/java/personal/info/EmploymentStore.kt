/*
 * Caches the customer's employment in an AbstractCache under the single key 0. fetchOne loads it
 * from the customer service, saveEmployment writes it back, and observeEmployment exposes it as a
 * stream.
 */
package personal.info

import app.banking.cache.AbstractCache
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.customer.model.personalinformation.Employment
import customer.CustomerServiceProvider
import customer.personalinfo.types.EmploymentTypes
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class EmploymentStore(private val store: EmploymentTypes, private val customerApi: CustomerServiceProvider, schedulerProvider: SchedulerProvider) : AbstractCache<Int, Employment>(store, schedulerProvider) {

    override fun keyOf(value: Employment): Int = 0

    /**
     * The store is written under key 0 only after the server completes the save. A failed save
     * therefore leaves the cached employment unchanged.
     */
    fun saveEmployment(employment: Employment): Completable {
        return this.customerApi.getCustomerService().saveEmployment(employment).doOnComplete {
            this.store.put(0, employment)
        }
    }

    override fun fetchOne(key: Int): Single<Employment> {
        return this.customerApi.getCustomerService().getEmployment()
    }

    /**
     * This is the same key 0 that keyOf and saveEmployment use, so the stream follows whatever
     * employment is held there.
     */
    fun observeEmployment(): Observable<Employment> {
        return this.observeOne(0)
    }

    override fun fetchAll(): Single<List<Employment>> = throw IllegalStateException("Not implemented")

    companion object
}
