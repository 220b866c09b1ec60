/*
 * Wraps java.util.Arrays.equals for four nullable primitive array types, inlined at each call
 * site.
 */
package util.arrays

import java.util.Arrays

// Content comparison of nullable primitive arrays; two nulls count as equal.

@Suppress("NOTHING_TO_INLINE")
inline fun shortArraysEqual(
    shorts: ShortArray?,
    shorts1: ShortArray?
): Boolean =
    Arrays.equals(shorts?.let { shorts }, shorts1?.let { shorts1 })

/**
 * Each ?.let block returns the same reference or null, so comparing null with a non-null array
 * gives false.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun intArraysEqual(ints: IntArray?, ints1: IntArray?): Boolean =
    Arrays.equals(ints?.let { ints }, ints1?.let { ints1 })

@Suppress("NOTHING_TO_INLINE")
inline fun byteArraysEqual(bytes: ByteArray?, bytes1: ByteArray?): Boolean =
    Arrays.equals(bytes?.let { bytes }, bytes1?.let { bytes1 })

/**
 * Lengths are compared first, then elements in order; for example, [1L, 2L] against [1L, 3L] is
 * false.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun longArraysEqual(longs: LongArray?, longs1: LongArray?): Boolean =
    Arrays.equals(longs?.let { longs }, longs1?.let { longs1 })
