package app.personalinfo

import app.banking.cache.RegulatoryUpdateRepository
import io.reactivex.rxjava3.core.Completable
class CalraTorStatusUpdater(
  private val repository: RegulatoryUpdateRepository
) {
  /**
   * The getter calls dismissRegulatoryUpdates again on each access rather than holding one
   * Completable.
   */
  val calraTorStatusCompletable: Completable
    get() = repository.dismissRegulatoryUpdates()
}
