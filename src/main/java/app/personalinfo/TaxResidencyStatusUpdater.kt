/*
 * Exposes dismissing regulatory updates as a Completable; each read of the property calls
 * dismissRegulatoryUpdates again.
 */
package app.personalinfo

import app.banking.cache.RegulatoryUpdateRepository
import io.reactivex.rxjava3.core.Completable
class TaxResidencyStatusUpdater(
  private val repository: RegulatoryUpdateRepository
) {
  val taxResidencyStatusCompletable: Completable
    get() = repository.dismissRegulatoryUpdates()
}
