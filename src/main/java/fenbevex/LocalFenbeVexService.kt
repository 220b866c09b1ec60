package fenbevex

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import status.StartOutcome

/**
 * Stand-in for the second-factor module on this device (its SDK is not part of this build): the
 * module starts at once, and a reset leaves it started with nothing enrolled.
 */
class LocalFenbeVexService : FenbeVexService {

    private val outcomes = BehaviorSubject.createDefault(StartOutcome.SUCCESS)

    override fun reset() {
        outcomes.onNext(StartOutcome.SUCCESS)
    }

    override fun startup(): FenbeVexService.Startup = object : FenbeVexService.Startup {
        override fun outcomes(): Observable<StartOutcome> = this@LocalFenbeVexService.outcomes.hide()
    }
}
