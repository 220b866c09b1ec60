package app.result

/**
 * State of an operation: idle, loading, or finished with a value or an error.
 */
sealed class Result<out T> {
    /**
     * Idle and Loading carry no value, so getOrNull returns null for them, as for Error.
     */
    object Idle: Result<Nothing>()
    object Loading: Result<Nothing>()
    data class Success<T>(val value: T): Result<T>()
    data class Error(val cause: Throwable): Result<Nothing>()

    /**
     * Returns value if it was successful/[Success].
     */
    fun getOrNull(): T? = if (this is Success) this.value else null

}
