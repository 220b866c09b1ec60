/*
 * Base for bitmap transformations whose identity is their cache key alone. Two instances with
 * equal keys compare equal and hash alike, even across different subclasses.
 */
package app.image2

import android.graphics.Bitmap
import coil3.size.Size

internal abstract class ImageTransformation {
    abstract val cacheKey: String

    abstract suspend fun transform(input: Bitmap, size: Size): Bitmap?

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when (other) {
            is ImageTransformation -> cacheKey == other.cacheKey
            else -> false
        }
    }

    override fun hashCode(): Int = cacheKey.hashCode()

    override fun toString(): String = "${this::class.simpleName}(cacheKey=${cacheKey})"
}
