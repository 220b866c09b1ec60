/*
 * Collects YuvFrames, reading each frame's config token on ConfigToken's executor and attaching it
 * as frame metadata. The shared ViewStateHolder keeps a threshold in lastTimestamp. The first
 * valid frame sets it to serial + 1, and a frame without a serial resets it to -1. A later serial
 * above the threshold emits the threshold to actions, resets it, and cancels the collecting scope.
 */
package app.auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class PagingCollector(
    val state: ViewStateHolder,
    val scope: CoroutineScope
) : FlowCollector<YuvFrame> {

    override suspend fun emit(value: YuvFrame) {
        collectPage(value)
    }

    suspend fun collectPage( frame: YuvFrame) {
        val config = withContext(ConfigToken.executor.asCoroutineDispatcher()) { frame.readConfigToken() }

        // Skip frames without a config serial
        if (config == null || config.serial == null) {
            state.lastTimestamp = -1
            return
        }

        frame.metadata = config

        if (state.lastTimestamp == -1L) {
            state.lastTimestamp = (config.serial ?: 0).toLong() + 1
        } else {
            val configSerial = (config.serial ?: 0).toLong()
            // For example, a first serial of 5 sets 6, serial 6 changes nothing, and serial 7
            // emits 6 and cancels.
            if (configSerial > state.lastTimestamp)  {
                state.actions.emit(state.lastTimestamp)
                state.lastTimestamp = -1

                scope.cancel()
            }
        }
    }
}
