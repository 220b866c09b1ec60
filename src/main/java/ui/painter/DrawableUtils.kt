package ui.painter

import U0.k_2
import U0.l_2
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper

/**
 * Created on first use without locking.
 */
private val mainHandler: Handler by lazy(LazyThreadSafetyMode.NONE) { createMainHandler() }

private fun createMainHandler(): Handler = Handler(Looper.getMainLooper())

fun intrinsicSizeOf(drawable: Drawable): Long = drawable.intrinsicSize

fun getHandler(): Handler = mainHandler

/**
 * If either dimension is negative, the fallback size is returned instead of a partial size.
 */
private val Drawable.intrinsicSize: Long get() = when { intrinsicWidth >= 0 && intrinsicHeight >= 0 -> l_2.a(intrinsicWidth, intrinsicHeight); else -> k_2.b.a() }
