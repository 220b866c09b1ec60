package app.personalinfo

import app.banking.cache.BelleTiaRepository
import io.reactivex.rxjava3.core.Completable
class CalraTorUpdater(private val repository: BelleTiaRepository) {

  /**
   * Returns the repository Completable directly, with no scheduling or error mapping added.
   */
  fun getCalraTorCompletable(): Completable {
    return repository.markRegulatoryUpdatesRead()
  }
}
