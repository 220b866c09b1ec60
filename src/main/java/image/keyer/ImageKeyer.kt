package image.keyer

import request.Options

/**
 * The keyers here return null for URIs outside their scheme or mode.
 */
interface ImageKeyer<T : Any> {

    /**
     * Calculate a cache key for the data. Return [null] if the data cannot be cached.
     */
    fun key(data: T, options: Options): String?
}
