/*
 * Three input states: typing, loading, or an error holding any result.
 */
package app.settings2

sealed interface InputState {
    data object OnTyping : InputState
    data object OnLoading : InputState
    data class OnError<T>(
        val errorResult: T
    ) : InputState

}
