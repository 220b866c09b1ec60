package login

import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Compose keeps its main-thread dispatcher in a static, and Robolectric drops the looper's
 * messages between tests: when an earlier test left a dispatch pending, the dispatcher waits for
 * it for good and no effect of the next test's screens starts (robolectric#9043). It is pointed at
 * this test's choreographer and dispatches again, which runs the tasks it holds (the global
 * snapshot's apply notifications among them). The frame callbacks that it still holds belong to
 * earlier tests' screens, whose choreographer is gone: they are dropped, else an earlier screen's
 * endless animation (a loading indicator) would run again in every frame of this test.
 */
internal fun resetComposeMainDispatcher() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }
    field(dispatcher, "choreographer").set(dispatcher, Choreographer.getInstance())
    field(dispatcher.frameClock, "choreographer").set(dispatcher.frameClock, Choreographer.getInstance())
    (field(dispatcher, "toRunOnFrame").get(dispatcher) as MutableList<*>).clear()
    field(dispatcher, "scheduledTrampolineDispatch").setBoolean(dispatcher, false)
    field(dispatcher, "scheduledFrameDispatch").setBoolean(dispatcher, false)
    dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
}
