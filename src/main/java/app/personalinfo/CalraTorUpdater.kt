package app.personalinfo

import app.banking.cache.RegulatoryUpdateRepository
import io.reactivex.rxjava3.core.Completable
class CalraTorUpdater(private val repository: RegulatoryUpdateRepository) {

  /**
   * Returns the repository Completable directly, with no scheduling or error mapping added.
   */
  fun getCalraTorCompletable(): Completable {
    return repository.markRegulatoryUpdatesRead()
  }
}
