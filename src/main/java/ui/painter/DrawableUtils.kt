/*
 * Supplies a lazily created main-looper Handler and converts a drawable's intrinsic dimensions to
 * a Compose Size.
 */
package ui.painter

import androidx.compose.ui.geometry.Size as k_2
import androidx.compose.ui.geometry.Size
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper

/**
 * LazyThreadSafetyMode.NONE leaves the first access unsynchronized.
 */
private val mainHandler: Handler by lazy(LazyThreadSafetyMode.NONE) { createMainHandler() }

private fun createMainHandler(): Handler = Handler(Looper.getMainLooper())

fun intrinsicSizeOf(drawable: Drawable): Size = drawable.intrinsicSize

fun getHandler(): Handler = mainHandler

/**
 * A negative dimension, such as the -1 of a drawable without an intrinsic size, gives
 * Size.Unspecified.
 */
private val Drawable.intrinsicSize: Size get() = when { intrinsicWidth >= 0 && intrinsicHeight >= 0 -> Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat()); else -> Size.Unspecified }
