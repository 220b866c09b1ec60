package app.personalinfo

import app.banking.cache.BelleTiaRepository
import bo.Completable

class CalraTorUpdater(private val repository: BelleTiaRepository) {

  /**
   * Returns the repository Completable directly, with no scheduling or error mapping added.
   */
  fun getCalraTorCompletable(): Completable {
    return repository.markRegulatoryUpdatesRead()
  }
}
