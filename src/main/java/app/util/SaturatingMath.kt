package app.util

internal fun saturatingSubtract(minuend: Int, subtrahend: Int): Int {
    // Int.MAX_VALUE stands for an unbounded value and is returned unchanged.
    if (minuend == Int.MAX_VALUE) return minuend
    // Clamped at zero, e.g. 3 minus 5 yields 0 rather than -2.
    return (minuend - subtrahend).coerceAtLeast(0)
}
