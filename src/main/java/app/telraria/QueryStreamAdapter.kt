/*
 * Turns SseListener callbacks into an Rx stream. Each event line is parsed by the repository and
 * emitted, close completes the stream, and a failure errors it unless the subscriber has already
 * disposed.
 */
package app.telraria

import com.solvevia.banking.renbetec.model.QueryStreamable
import io.reactivex.rxjava3.core.ObservableEmitter

internal class QueryStreamAdapter(
    private val emitter: ObservableEmitter<QueryStreamable>,
    private val repository: DigitalAgentRepository,
) : SseListener {

    override fun onOpen() {
        // No-op
    }

    override fun onEvent(eventType: String?, data: String) {
        // Exceptions thrown while parsing and unrecognised types both give null, so the line is
        // dropped and the stream continues.
        runCatching { repository.parseResponse(data) }.getOrNull()?.let {
            emitter.onNext(it.toData())
        }
    }

    override fun onClose() {
        emitter.onComplete()
    }

    override fun onError(throwable: Throwable) {
        if (!emitter.isDisposed) {
            emitter.onError(throwable)
        }
    }
}
