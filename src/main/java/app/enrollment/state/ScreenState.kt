/*
 * Closed set of four stateless screen phases: Idle, Loading, Ready and Finished.
 */
package app.enrollment.state

import compose.Keep

sealed interface ScreenState {
    @Keep
    object Idle : ScreenState

    @Keep
    object Loading : ScreenState

    @Keep
    object Ready : ScreenState

    @Keep
    object Finished : ScreenState
}
