/*
 * Sealed load states: idle, loading, or an error carrying the throwable that caused it.
 */
package app.calrilio.letter

import compose.Keep2

@Keep2
internal sealed class LetterLoadResult {
    @Keep2
    object Idle : LetterLoadResult()

    @Keep2
    object Loading : LetterLoadResult()

    @Keep2
    data class Error(val cause: Throwable) : LetterLoadResult()
}
