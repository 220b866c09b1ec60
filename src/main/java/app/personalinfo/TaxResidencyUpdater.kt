/*
 * Marks regulatory updates as read through the repository; each call asks the repository for a new
 * Completable.
 */
package app.personalinfo

import app.banking.cache.RegulatoryUpdateRepository
import io.reactivex.rxjava3.core.Completable
class TaxResidencyUpdater(private val repository: RegulatoryUpdateRepository) {

  fun getTaxResidencyCompletable(): Completable {
    return repository.markRegulatoryUpdatesRead()
  }
}
