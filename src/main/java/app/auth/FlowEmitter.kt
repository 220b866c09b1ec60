/*
 * Emits its fixed SessionNotice into the source's events flow when invoked.
 */
package app.auth

class FlowEmitter(
    private  val source: ScopedEventSource,
    private val value: SessionNotice
) {
    suspend operator fun invoke() {
        source.events.emit(value)
    }
}
