package app.banking.support

import android.util.Size

/**
 * Converts the long representation of a size to a [Size] object.
 */
fun Long.toSize(): Size {
    // The upper 32 bits hold the width's float bits and the lower 32 the height's; both are
    // truncated to Int.
    val width = java.lang.Float.intBitsToFloat((this shr 32).toInt())
    val height = java.lang.Float.intBitsToFloat((this and 0xFFFFFFFFL).toInt())
    return Size(width.toInt(), height.toInt())
}
