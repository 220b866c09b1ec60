/*
 * Thin typed wrapper over an Android Bundle: each put method forwards to the matching Bundle call,
 * and the list variants first convert the Kotlin List through toArrayList because Bundle's list
 * setters accept only ArrayList. The @PublishedApi internal constructor lets public inline
 * functions of this module build a writer, and as a value class it is usually represented at
 * runtime by the Bundle itself.
 */
package app.bundle

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import java.io.Serializable

/**
 * Writes typed values into the wrapped [Bundle].
 */
@JvmInline
value class BundleWriter @PublishedApi internal constructor(private val source: Bundle) {

    /**
     * As with every Bundle put, a later write under the same key replaces the earlier value
     * whatever its type.
     */
    fun putBoolean(key: String, value: Boolean) {
        source.putBoolean(key, value)
    }

    fun putBooleanArray(key: String, value: BooleanArray) {
        source.putBooleanArray(key, value)
    }

    fun putDouble(key: String, value: Double) {
        source.putDouble(key, value)
    }

    fun putDoubleArray(key: String, value: DoubleArray) {
        source.putDoubleArray(key, value)
    }

    fun putFloat(key: String, value: Float) {
        source.putFloat(key, value)
    }

    fun putFloatArray(key: String, value: FloatArray) {
        source.putFloatArray(key, value)
    }

    fun putInt(key: String, value: Int) {
        source.putInt(key, value)
    }

    fun putIntArray(key: String, value: IntArray) {
        source.putIntArray(key, value)
    }

    fun putLong(key: String, value: Long) {
        source.putLong(key, value)
    }

    fun putLongArray(key: String, value: LongArray) {
        source.putLongArray(key, value)
    }

    /**
     * Stores null through the String setter, so the key exists and reads back as null rather than
     * being absent.
     */
    fun putNull(key: String) {
        source.putString(key, null)
    }

    fun putString(key: String, value: String) {
        source.putString(key, value)
    }

    fun putStringArray(key: String, value: Array<String>) {
        source.putStringArray(key, value)
    }

    fun putChar(key: String, value: Char) {
        source.putChar(key, value)
    }

    fun putCharArray(key: String, value: CharArray) {
        source.putCharArray(key, value)
    }

    fun putCharSequence(key: String, value: CharSequence) {
        source.putCharSequence(key, value)
    }

    fun putCharSequenceArray(key: String, value: Array<CharSequence>) {
        source.putCharSequenceArray(key, value)
    }

    /**
     * Bundle only accepts ArrayList here, so the list is passed through toArrayList first; the
     * same applies to the integer, string and parcelable list writers.
     */
    fun putCharSequenceList(key: String, value: List<CharSequence>) {
        source.putCharSequenceArrayList(key, toArrayList(value))
    }

    fun putIntegerList(key: String, value: List<Int>) {
        source.putIntegerArrayList(key, toArrayList(value))
    }

    fun putStringList(key: String, value: List<String>) {
        source.putStringArrayList(key, toArrayList(value))
    }

    fun putSize(key: String, value: Size) {
        source.putSize(key, value)
    }

    fun putSizeF(key: String, value: SizeF) {
        source.putSizeF(key, value)
    }

    /**
     * The type bound only restricts callers; Bundle stores the value as a plain Parcelable.
     */
    fun <T : Parcelable> putParcelable(key: String, value: T) {
        source.putParcelable(key, value)
    }

    fun <T : Parcelable> putParcelableArray(key: String, value: Array<T>) {
        source.putParcelableArray(key, value)
    }

    fun <T : Parcelable> putParcelableList(key: String, value: List<T>) {
        source.putParcelableArrayList(key, toArrayList(value))
    }

    fun <T : Parcelable> putSparseParcelableArray(key: String, value: SparseArray<T>) {
        source.putSparseParcelableArray(key, value)
    }

    fun <T : Serializable> putSerializable(key: String, value: T) {
        source.putSerializable(key, value)
    }

    /**
     * Keys present in both bundles take the values from the argument.
     */
    fun putAllFrom(from: Bundle) {
        source.putAll(from)
    }

    fun putBundle(key: String, value: Bundle) {
        source.putBundle(key, value)
    }

    /**
     * Works because Bundle is itself Parcelable, so it is stored as a parcelable ArrayList and
     * must be read back the same way.
     */
    fun putBundleList(key: String, value: List<Bundle>) {
        putParcelableList(key, value)
    }

    fun putBinder(key: String, value: IBinder) {
        source.putBinder(key, value)
    }

    /**
     * Removing a key that is not present leaves the Bundle unchanged.
     */
    fun remove(key: String) {
        source.remove(key)
    }
}
