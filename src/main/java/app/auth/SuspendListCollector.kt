package app.auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.l
import kotlinx.coroutines.launch

/**
 * Matches the buffered frames against [timestamp] and publishes the result;
 * an empty result starts collecting frames again.
 */
class SuspendListCollector(
    private val analyzer: YuvFrameAnalyzer,
    private val timestamp: Long
) {

    suspend operator fun invoke(
        scope: CoroutineScope
    ) {

        val ring = analyzer.ring
        val newestFrames = ring.frames.slice(0 until ring.writeIndex)

        // oldest frames first: from the write position to the end, then the wrapped-around part
        val orderedFrames = ring.frames.slice(ring.writeIndex until ring.count) + newestFrames

        val fingerprintMatch = analyzer.outputs.computeFingerprint(orderedFrames, timestamp)

        analyzer.mode = AnalyzerMode.COMPLETED

        scope.launch(Dispatchers.c()) {
            publishResult(analyzer , fingerprintMatch)
        }

        if (fingerprintMatch is EmptyOption) {
            analyzer.scope.launch {

                analyzer.mode = AnalyzerMode.COLLECTING

                analyzer.sink.store.launch {

                    analyzer.sink.events
                        .l()
                        .flowOn(Dispatchers.a())
                        .collect(PagingCollector(analyzer.sink, this))
                }
            }

        }
    }
}
