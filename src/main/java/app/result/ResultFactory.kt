package app.result

/**
 * Wraps [value] in a [Result]: an empty collection maps to [Result.Loading],
 * any other value to [Result.Success].
 */
fun <T> toResult(value: T): Result<T> =
    if (value is Collection<*> && value.isEmpty())
        /**
         * An empty collection counts as still loading, so an empty list never becomes Success.
         */
        Result.Loading else Result.Success(value)
