/*
 * A load state of success with data, loading or error; the Nothing cases fit any Resource<T>.
 */
package offers

import compose.Keep2

sealed interface Resource<out T> {
    @Keep2
    data class ResourceSuccess<T>(val data: T) : Resource<T>

    @Keep2
    object ResourceLoading : Resource<Nothing>

    @Keep2
    data object ResourceError : Resource<Nothing>
}
