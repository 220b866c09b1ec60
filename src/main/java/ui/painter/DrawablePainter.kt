/*
 * Adapts an Android Drawable to a Compose painter. Drawing reads a state counter that the
 * drawable's callback increments on each invalidation, so Compose redraws when the drawable
 * changes, and the same callback refreshes the stored intrinsic size. c() attaches that callback,
 * shows the drawable and starts any animation, and f() undoes these steps.
 */
package ui.painter

import androidx.compose.ui.unit.LayoutDirection as v_2
import androidx.compose.ui.geometry.Size as k_2
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope as f_2
import androidx.compose.ui.graphics.painter.Painter as d_2
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.O1_2
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.ColorFilter

internal class DrawablePainter(val drawable: Drawable) : d_2(), O1_2 {
    /**
     * The value itself does not matter: onDraw reads it only to subscribe, and Callback increments
     * it.
     */
    private val invalidateCount: MutableState<Int> = mutableStateOf(0)

    /**
     * Held as state so that readers of intrinsicSize update when the drawable changes size.
     */
    private val drawableIntrinsicSize: MutableState<k_2> = mutableStateOf(intrinsicSizeOf(drawable))

    /**
     * Lazy, so the Callback is created only when c() first attaches it.
     */
    private val callback: Drawable.Callback by lazy { Callback() }

    /**
     * Bounds start at the intrinsic size; a drawable with a negative dimension keeps its own
     * bounds until onDraw sets them.
     */
    init {
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    /**
     * Alpha from 0 to 1 is scaled to the drawable's 0 to 255 range; returning true tells Compose
     * the painter applied it itself.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        drawable.alpha = fp.h_2.n(bp.a_2.d(alpha * 255), 0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun c() {
        drawable.callback = callback
        drawable.setVisible(true, true)
        if (drawable is Animatable) drawable.start()
    }

    /**
     * Ltr and Rtl map to the platform's 0 and 1 layout directions; the result is the drawable's
     * own report of whether anything changed.
     */
    override fun applyLayoutDirection(layoutDirection: v_2): Boolean =
        drawable.setLayoutDirection(when (layoutDirection) { v_2.Ltr -> 0; v_2.Rtl -> 1 })

    override fun e() = f()

    /**
     * Stops the animation, hides the drawable and then detaches the callback, so later
     * invalidations no longer reach the counter.
     */
    override fun f() {
        if (drawable is Animatable) drawable.stop()
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    override val intrinsicSize: k_2 get() = drawableIntrinsicSize.value

    override fun f_2.onDraw() {
        val canvas = drawContext.canvas
        // Reading the counter makes drawing observe drawable invalidations
        invalidateCount.value
        try {
            canvas.save()
            // Below API 31, an AnimatedImageDrawable is scaled on the canvas instead of being
            // given new bounds, so a 100x50 image in a 200x100 area scales by 2 in both
            // directions.
            if (Build.VERSION.SDK_INT < 31 && drawable is AnimatedImageDrawable) {
                canvas.scale(size.width / intrinsicSize.width, size.height / intrinsicSize.height)
            } else {
                // Otherwise the bounds follow the current draw size on every frame.
                drawable.setBounds(0, 0, bp.a_2.d(size.width), bp.a_2.d(size.height))
            }
            drawable.draw(canvas.nativeCanvas)
        } finally {
            canvas.restore()
        }
    }

    private inner class Callback : Drawable.Callback {
        /**
         * Incrementing the counter triggers a redraw because onDraw read it.
         */
        override fun invalidateDrawable(d: Drawable) {
            invalidateCount.value++
            drawableIntrinsicSize.value = intrinsicSizeOf(drawable)
        }

        /**
         * Frame steps are posted to the main-thread handler at the uptime the drawable asks for.
         */
        override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
            getHandler().postAtTime(what, time)
        }

        override fun unscheduleDrawable(d: Drawable, what: Runnable) {
            getHandler().removeCallbacks(what)
        }
    }
}
