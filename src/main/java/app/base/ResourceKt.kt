/*
 * Wraps a value or throwable in Resource; empty collections become Empty, everything else Success.
 */
package app.base

inline fun <reified T> T.toResource(): Resource<T> {
    return when {
        this is Collection<*> && isEmpty() -> Resource.Empty
        else -> Resource.Success(this)
    }
}

inline fun <reified T> Throwable.toErrorResource(): Resource<T> {
    return Resource.Error(cause = this)
}
