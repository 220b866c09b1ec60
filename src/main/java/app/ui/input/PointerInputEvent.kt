package app.ui.input

import android.view.MotionEvent
import compose.Keep

/** A pointer event with its position, uptime, type and native [MotionEvent]. */
@Keep
internal class PointerInputEvent internal constructor(
    private val position: Long,
    private val uptimeMillis: Long,
    private val type: PointerEventTypes,
    private val nativeEvent: MotionEvent,
) : PointerEventSubtype
