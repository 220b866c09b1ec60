package app.base

// Define the Resource sealed class
sealed class Resource<out T> {

    // Represents the initial state with a starting value.
    data class Initial<out T>(val value: T) : Resource<T>()

    // Represents an empty result.
    data object Empty : Resource<Nothing>()

    // Represents a loading state.
    data object Loading : Resource<Nothing>()

    // Represents a successful result with data.
    data class Success<out T>(val value: T) : Resource<T>()

    // Represents an error state with its cause.
    data class Error(val cause: Throwable) : Resource<Nothing>()
}
