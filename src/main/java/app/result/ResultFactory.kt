package app.result

/**
 * Wraps [value] in a [Result.Success]; an empty collection is a loaded, empty result.
 */
fun <T> toResult(value: T): Result<T> = Result.Success(value)
