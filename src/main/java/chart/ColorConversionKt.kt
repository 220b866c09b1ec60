/*
 * Packs a Compose color into an Android ARGB int, rounding each 0–1 channel to the nearest 0–255
 * step.
 */
package chart

import android.graphics.Color

fun androidx.compose.ui.graphics.Color.toAndroidColor(): Int {
    return Color.argb(
        /* alpha = */ (this.alpha * 255f + 0.5f).toInt(),
        /* red = */ (this.red * 255f + 0.5f).toInt(),
        /* green = */ (this.green * 255f + 0.5f).toInt(),
        /* blue = */ (this.blue * 255f + 0.5f).toInt()
    )
}
