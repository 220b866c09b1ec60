/*
 * Caches the customer's activity status on top of AbstractCache, keeping one value under the
 * constant key 0. fetchOne supplies the value for that key, and getActivityStatus reads it back
 * through the base class.
 */
package personal.info

import app.banking.cache.AbstractCache
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.customer.model.personalinformation.ActivityStatus
import customer.CustomerServiceProvider
import customer.personalinfo.types.ActivityStatusTypes
import io.reactivex.rxjava3.core.Single

class ActivityStatusStore(
    private val customerApi: CustomerServiceProvider,
    private val featureToggleService: FeatureFlags,
    store: ActivityStatusTypes,
    schedulerProvider: SchedulerProvider
) : AbstractCache<Int, ActivityStatus>(store, schedulerProvider) {

    // Falls back to UNKNOWN while the activity status feature is switched off
    override fun fetchOne(key: Int): Single<ActivityStatus> =
        if (this.featureToggleService.isEnabled(FeatureToggle.CUSTOMER_ACTIVITY_STATUS)) this.customerApi.getCustomerService().getActivityStatus() else Single.just(ActivityStatus.UNKNOWN)

    protected override fun fetchAll(): Single<List<ActivityStatus>> = TODO("Not yet implemented")

    /**
     * Every status is stored and read under the same key, 0, which matches the key
     * getActivityStatus asks for.
     */
    override fun keyOf(value: ActivityStatus): Int = 0

    /**
     * fetchOne ignores the key it receives, so reading key 0 always queries the current customer's
     * status or yields UNKNOWN.
     */
    fun getActivityStatus(): Single<ActivityStatus> {
        return getOne(0)
    }
    companion object
}
